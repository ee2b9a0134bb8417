/*
 * Fills the activity's view fields and click handlers from its inflated layout through
 * ButterKnife's Finder, and clears those fields again on unbind. bind looks up each id as a
 * required view, casts it to the field's declared type where that is narrower than View, and
 * attaches a DebouncingOnClickListener that forwards taps to the matching activity method. unbind
 * nulls the same seven fields that bind assigns.
 */
package com.lorvevia.ergedd.ui.phone.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvevia.ergedd.R;

public class EDownloadVideoActivity$$ViewBinder<T extends com.lorvevia.ergedd.ui.phone.activity.EDownloadVideoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent from the
        // layout, so every one of these ids must exist in the content view.
        view = (View) finder.findRequiredView(source, R.id.tv_profile_delete, "field 'mDeleteText' and method 'onDeleteAllClick'");
        target.mDeleteText = (TextView) finder.castView(view, R.id.tv_profile_delete, "field 'mDeleteText'");
        // The debouncing listener ignores taps that arrive before the previous click has been
        // handled, so a quick double tap on delete opens the confirmation dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteAllClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_profile_select_all, "field 'mSelectAllText' and method 'selectAllClick'");
        target.mSelectAllText = (TextView) finder.castView(view, R.id.tv_profile_select_all, "field 'mSelectAllText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectAllClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.cache_clean, "field 'cleanCacheText' and method 'onCleanCacheClick'");
        target.cleanCacheText = (TextView) finder.castView(view, R.id.cache_clean, "field 'cleanCacheText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCleanCacheClick(p0);
            }
        });
        // mEditFrame and emptyView are declared as plain View, so they need no cast and get no
        // listener.
        view = (View) finder.findRequiredView(source, R.id.rlayout_profile_edit_frame, "field 'mEditFrame'");
        target.mEditFrame = view;
        view = (View) finder.findRequiredView(source, R.id.rv_profile_download_list, "field 'mRvDownloadList'");
        target.mRvDownloadList = (RecyclerView) finder.castView(view, R.id.rv_profile_download_list, "field 'mRvDownloadList'");
        view = (View) finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.emptyView = view;
        view = (View) finder.findRequiredView(source, R.id.setting, "field 'back' and method 'onBack'");
        target.back = (ImageView) finder.castView(view, R.id.setting, "field 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to the views; the click listeners
        // stay attached to the views themselves.
        target.mDeleteText = null;
        target.mSelectAllText = null;
        target.cleanCacheText = null;
        target.mEditFrame = null;
        target.mRvDownloadList = null;
        target.emptyView = null;
        target.back = null;
    }
}
