/*
 * Connects the four view fields of a VideoCollectionItemView to views in its inflated layout. bind
 * looks each view up by resource id and casts it to the field's type, and unbind clears the same
 * four fields.
 */
package com.lorvevia.ergedd.ui.phone.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorvevia.ergedd.R;

public class VideoCollectionItemView$$ViewBinder<T extends VideoCollectionItemView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void unbind(T target) {
        // Nulls each field so the target no longer holds its views after unbinding.
        target.mSongImage = null;
        target.mVideoDownloadImage = null;
        target.mVideoNameTxt = null;
        target.mProgressText = null;
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with an error naming the field when the id is missing, and
        // castView does the same for a view of the wrong type, so a layout change fails at bind
        // time rather than as a later null.
        target.mSongImage = (RoundedImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_item_video_image, "field 'mSongImage'"), R.id.img_item_video_image, "field 'mSongImage'");
        target.mVideoDownloadImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_item_video_download, "field 'mVideoDownloadImage'"), R.id.img_item_video_download, "field 'mVideoDownloadImage'");
        target.mVideoNameTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_item_video_name, "field 'mVideoNameTxt'"), R.id.tv_item_video_name, "field 'mVideoNameTxt'");
        target.mProgressText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.progress_text, "field 'mProgressText'"), R.id.progress_text, "field 'mProgressText'");
    }
}
