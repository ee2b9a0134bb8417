/*
 * ButterKnife binder for ContributeDialog. bind finds the wechat and qq text views, stores each on
 * the target and gives each a debouncing click listener that calls onWechatClick or onQQClick.
 * unbind nulls both fields but leaves the listeners on the views.
 */
package com.lorvevia.ergedd.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvevia.ergedd.R;

public class ContributeDialog$$ViewBinder<T extends ContributeDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wechat, "field 'wechat' and method 'onWechatClick'");
    target.wechat = finder.castView(view, R.id.wechat, "field 'wechat'");
    // The view stored in the field is the same one that gets the listener, so the shown text and
    // the tap target are one widget.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v
      ) {
        target.onWechatClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.qq, "field 'qq' and method 'onQQClick'");
    target.qq = finder.castView(view, R.id.qq, "field 'qq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v
      ) {
        target.onQQClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.wechat = null;
    target.qq = null;
  }
}
