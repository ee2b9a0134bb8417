/*
 * Binds the three banner image views into the holder's banners array in the order banner1,
 * banner2, banner3, which the holder uses as left, right-top and right-bottom, and clears the
 * array on unbind.
 */
package com.lorvevia.ergedd.ui.phone.adapter;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorvevia.ergedd.R;

public class BannerRecyclerViewAdapterV2$BannerViewHolder$$ViewBinder<T extends BannerRecyclerViewAdapterV2.BannerViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.banners = ButterKnife.Finder.arrayOf(new ImageView[] {
                finder.<ImageView>findRequiredView(source, R.id.banner1, "field 'banners'"), 
                finder.<ImageView>findRequiredView(source, R.id.banner2, "field 'banners'"), 
                finder.<ImageView>findRequiredView(source, R.id.banner3, "field 'banners'"), 
        });
    }

    @Override
    public void unbind(T target) {
        target.banners = null;
    }
}
