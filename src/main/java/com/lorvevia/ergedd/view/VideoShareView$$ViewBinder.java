/*
 * Connects the video share view's four share buttons to its handlers. bind finds each required id
 * in the view's inflated content and sets a debouncing listener that forwards the clicked view to
 * the matching method. No fields are stored, so unbind is empty.
 */
package com.lorvevia.ergedd.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvevia.ergedd.R;

public class VideoShareView$$ViewBinder<T extends VideoShareView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if this id is absent from the layout inflated into the
    // view.
    view = finder.findRequiredView(source, R.id.share_wechat, "method 'shareToWechat'");
    // Debouncing drops a second click that arrives right after the first, so one tap starts only
    // one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.shareToWechat(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.share_moment, "method 'shareToMoment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.shareToMoment(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.share_qq, "method 'shareToQQ'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.shareToQQ(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.share_weibo, "method 'shareToWeibo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.shareToWeibo(clickedView);
      }
    });
  }

  /**
   * Nothing to clear, as bind keeps no view references on the target.
   */
  @Override
  public void unbind(T target) {
  }
}
