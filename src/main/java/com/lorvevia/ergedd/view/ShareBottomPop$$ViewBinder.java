/*
 * Connects the share popup's seven clickable views to its handler methods. bind looks up each id
 * in the inflated content, fails through findRequiredView if any id is missing, and sets a
 * debouncing listener that forwards the click to the target. The cancel and empty-area handlers
 * take no argument; the five share handlers receive the clicked view. No fields are stored on the
 * target, so unbind has nothing to clear.
 */
package com.lorvevia.ergedd.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvevia.ergedd.R;

public class ShareBottomPop$$ViewBinder<T extends ShareBottomPop> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener captures the final target, not this
    // variable.
    View view;
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onCancel'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // does not share twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCancel();
      }
    });
    // The text argument only names the handler in the error raised when the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.empty, "method 'empty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.empty();
      }
    });
    // The clicked view is passed on so the handler can give its click feedback on it.
    view = finder.findRequiredView(source, R.id.share_wechat, "method 'shareToWechat'");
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
    view = finder.findRequiredView(source, R.id.share_link, "method 'shareToLink'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.shareToLink(clickedView);
      }
    });
  }

  /**
   * Nothing to release: the binding keeps no view references on the target.
   */
  @Override
  public void unbind(T target) {
  }
}
