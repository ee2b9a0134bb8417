/*
 * Binds the two item views item0 and item1 into the holder's items array in that order, which
 * bindItems uses as the first and second video of a row, and clears the array on unbind.
 */
package com.lorvevia.ergedd.ui.phone.adapter.viewholder;

import butterknife.ButterKnife;

import com.lorvevia.ergedd.R;
import com.lorvevia.ergedd.ui.phone.view.VideoCollectionItemView;

public class EVideoDoubleHolder$$ViewBinder<T extends EVideoDoubleHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.items = ButterKnife.Finder.arrayOf(new VideoCollectionItemView[] {
                finder.<VideoCollectionItemView>findRequiredView(source, R.id.item0, "field 'items'"), 
                finder.<VideoCollectionItemView>findRequiredView(source, R.id.item1, "field 'items'"), 
        });
    }

    @Override
    public void unbind(T target) {
        target.items = null;
    }
}
