/*
 * Routes debounced clicks on the setting view to the fragment's settingClick, which puts a parent
 * check in front of settings; there are no view fields, so unbind does nothing.
 */
package com.lorvevia.ergedd.ui.phone.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvevia.ergedd.R;

public class ECategoryFragment$$ViewBinder<T extends ECategoryFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.setting, "method 'settingClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.settingClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {}
}
