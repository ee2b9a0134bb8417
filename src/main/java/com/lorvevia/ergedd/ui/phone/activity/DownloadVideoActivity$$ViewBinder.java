/*
 * Connects a DownloadVideoActivity's views to its fields and click handlers, and later clears the
 * fields. Several views are both stored and clickable, so the one looked-up view is cast into its
 * field and also given a debounced listener that calls the matching activity method. Plain View
 * fields are stored without a cast. unbind nulls all nine fields.
 */
package com.lorvevia.ergedd.ui.phone.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvevia.ergedd.R;

public class DownloadVideoActivity$$ViewBinder<T extends DownloadVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method because this single lookup serves both
    // of them.
    view = finder.findRequiredView(source, R.id.tv_profile_delete, "field 'mDeleteText' and method 'onDeleteAllClick'");
    target.mDeleteText = finder.castView(view, R.id.tv_profile_delete, "field 'mDeleteText'");
    // The listener goes on the same view that was just stored, so a missing id fails here once
    // rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteAllClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_profile_select_all, "field 'mSelectAllText' and method 'selectAllClick'");
    target.mSelectAllText = finder.castView(view, R.id.tv_profile_select_all, "field 'mSelectAllText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAllClick();
      }
    });
    view = finder.findRequiredView(source, R.id.cache_clean, "field 'cleanCacheText' and method 'onCleanCacheClick'");
    target.cleanCacheText = finder.castView(view, R.id.cache_clean, "field 'cleanCacheText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCleanCacheClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_profile_edit_frame, "field 'mEditFrame'");
    // The field is declared as a plain View, so the found view is assigned directly and no cast is
    // needed.
    target.mEditFrame = view;
    view = finder.findRequiredView(source, R.id.rv_profile_download_list, "field 'mRvDownloadList'");
    target.mRvDownloadList = finder.castView(view, R.id.rv_profile_download_list, "field 'mRvDownloadList'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = view;
    // The id named setting is stored as the back field, and its clicks call onBack, which finishes
    // the activity.
    view = finder.findRequiredView(source, R.id.setting, "field 'back' and method 'onBack'");
    target.back = finder.castView(view, R.id.setting, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topbar'");
    target.topbar = view;
    view = finder.findRequiredView(source, R.id.top_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
  }

  @Override
  public void unbind(T target) {
    // Only fields are nulled; listeners remain on the views.
    target.mDeleteText = null;
    target.mSelectAllText = null;
    target.cleanCacheText = null;
    target.mEditFrame = null;
    target.mRvDownloadList = null;
    target.emptyView = null;
    target.back = null;
    target.topbar = null;
    target.topTitle = null;
  }
}
