/*
 * ButterKnife binder for MultipyImageView. bind stores the row0 and row1 views as plain View
 * without casting. It also collects image0 through image5 into imageViews in that order, so index
 * i holds image i. unbind nulls all three fields.
 */
package com.lorvevia.ergedd.view;

import android.view.View;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorvevia.ergedd.R;

public class MultipyImageView$$ViewBinder<T extends MultipyImageView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.row0, "field 'row0'");
    target.row0 = view;
    view = finder.findRequiredView(source, R.id.row1, "field 'row1'");
    target.row1 = view;
    // Each of the six lookups is required, so the layout must define every image id.
    target.imageViews = ButterKnife.Finder.arrayOf(
        finder.<RoundedImageView>findRequiredView(source, R.id.image0, "field 'imageViews'"),
        finder.<RoundedImageView>findRequiredView(source, R.id.image1, "field 'imageViews'"),
        finder.<RoundedImageView>findRequiredView(source, R.id.image2, "field 'imageViews'"),
        finder.<RoundedImageView>findRequiredView(source, R.id.image3, "field 'imageViews'"),
        finder.<RoundedImageView>findRequiredView(source, R.id.image4, "field 'imageViews'"),
        finder.<RoundedImageView>findRequiredView(source, R.id.image5, "field 'imageViews'"));
  }

  @Override public void unbind(T target) {
    target.row0 = null;
    target.row1 = null;
    target.imageViews = null;
  }
}
