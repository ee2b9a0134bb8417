/*
 * Connects the contribute view's clicks to the holder's contributeClick through ButterKnife's
 * debouncing listener, which drops a click that follows too closely on another; unbind has nothing
 * to clear because no view fields are kept.
 */
package com.lorvevia.ergedd.ui.phone.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvevia.ergedd.R;

public class AlbumHeaderHolder$$ViewBinder<T extends AlbumHeaderHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.contribute, "method 'contributeClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.contributeClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {}
}
