/*
 * Binds the video list, the empty-state image and the loading bar to the fragment's fields,
 * casting each found view to the field's type, and routes debounced clicks on the setting view to
 * settingClick. Every lookup is required, so a missing view makes binding fail with the quoted
 * field or method name. unbind nulls the three fields but leaves the click listener on the setting
 * view.
 */
package com.lorvevia.ergedd.ui.phone.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvevia.ergedd.R;

public class EVideoFragment$$ViewBinder<T extends EVideoFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.mRvVideoList = finder.castView(view = finder.findRequiredView(source, R.id.video_list, "field 'mRvVideoList'"), R.id.video_list, "field 'mRvVideoList'");
        target.mEmptyImage = finder.castView(view = finder.findRequiredView(source, R.id.img_network_error_default, "field 'mEmptyImage'"), R.id.img_network_error_default, "field 'mEmptyImage'");
        target.mLoadingBar = finder.castView(view = finder.findRequiredView(source, R.id.pbar_network_error_loading, "field 'mLoadingBar'"), R.id.pbar_network_error_loading, "field 'mLoadingBar'");
        view = finder.findRequiredView(source, R.id.setting, "method 'settingClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.settingClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mRvVideoList = null;
        target.mEmptyImage = null;
        target.mLoadingBar = null;
    }
}
