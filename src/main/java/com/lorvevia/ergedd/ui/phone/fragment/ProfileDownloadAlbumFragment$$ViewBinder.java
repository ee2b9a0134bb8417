/*
 * Binds the fragment's views from the finder's source into its fields and attaches click listeners
 * that call the fragment's handler methods. bind looks up each view by id, casts the TextView,
 * RecyclerView and ImageView ones to the field type, and wraps each handler in a debouncing
 * listener. unbind clears every field that bind assigned.
 */
package com.lorvevia.ergedd.ui.phone.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvevia.ergedd.R;

public class ProfileDownloadAlbumFragment$$ViewBinder<T extends ProfileDownloadAlbumFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView raises an error when the id is missing from the source, and the quoted
        // text names the field in that error, so a layout without this id fails at bind time
        // rather than leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.rv_profile_download_list, "field 'mRvDownloadList'");
        target.mRvDownloadList = finder.castView(view, R.id.rv_profile_download_list, "field 'mRvDownloadList'");
        view = (View) finder.findRequiredView(source, R.id.img_profile_list_empty, "field 'mEmptyImage'");
        target.mEmptyImage = finder.castView(view, R.id.img_profile_list_empty, "field 'mEmptyImage'");
        view = (View) finder.findRequiredView(source, R.id.tv_list_empty_reminder, "field 'mEmptyReminderText'");
        target.mEmptyReminderText = finder.castView(view, R.id.tv_list_empty_reminder, "field 'mEmptyReminderText'");
        // This view is both stored in mDeleteText and given the onDeleteAllClick listener, so the
        // description names both.
        view = (View) finder.findRequiredView(source, R.id.tv_profile_delete, "field 'mDeleteText' and method 'onDeleteAllClick'");
        target.mDeleteText = finder.castView(view, R.id.tv_profile_delete, "field 'mDeleteText'");
        // DebouncingOnClickListener ignores a second click that arrives before the first has been
        // handled, so one tap cannot start two delete dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeleteAllClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_profile_select_all, "field 'mSelectAllText' and method 'selectAllClick'");
        target.mSelectAllText = finder.castView(view, R.id.tv_profile_select_all, "field 'mSelectAllText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectAllClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.cache_clean, "field 'cleanCacheText' and method 'onCleanCacheClick'");
        target.cleanCacheText = finder.castView(view, R.id.cache_clean, "field 'cleanCacheText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on because onCleanCacheClick and settingClick take a
                // View parameter.
                target.onCleanCacheClick(v);
            }
        });
        // mEditFrame and topBar are declared as plain View, so no cast step is needed.
        view = (View) finder.findRequiredView(source, R.id.rlayout_profile_edit_frame, "field 'mEditFrame'");
        target.mEditFrame = view;
        view = (View) finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
        target.topBar = view;
        // The setting view only gets a listener and is stored in no field, so unbind has nothing
        // to clear for it.
        view = (View) finder.findRequiredView(source, R.id.setting, "method 'settingClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.settingClick(v);
            }
        });
    }

    /**
     * Clears only the field references; the listeners set in bind stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.mRvDownloadList = null;
        target.mEmptyImage = null;
        target.mEmptyReminderText = null;
        target.mDeleteText = null;
        target.mSelectAllText = null;
        target.cleanCacheText = null;
        target.mEditFrame = null;
        target.topBar = null;
    }
}
