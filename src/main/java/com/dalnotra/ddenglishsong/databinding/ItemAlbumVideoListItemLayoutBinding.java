/*
 * Binds the item_album_video_list_item_layout row to typed fields. The inflate overloads expand
 * the layout and pass it to bind, which resolves four child views by id and then builds the
 * immutable binding. The root view is stored twice, as the private rootView and as the public
 * aiVideoLay field, so both refer to the same ConstraintLayout. bind throws rather than returning
 * a partial result when any child is absent.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;
import com.dalnotra.ddenglishsong.view.AspectRoundedImageView;

public final class ItemAlbumVideoListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, so layout changes made through either field affect one view.
   */
  @NonNull
  public final ConstraintLayout aiVideoLay;

  @NonNull
  public final AspectRoundedImageView imgItemVideoImage;

  @NonNull
  public final TextView tvItemVideoAlbumTitle;

  @NonNull
  public final TextView tvItemVideoName;

  @NonNull
  public final View viewItemVideoDivier;

  private ItemAlbumVideoListItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout aiVideoLay, @NonNull AspectRoundedImageView imgItemVideoImage,
      @NonNull TextView tvItemVideoAlbumTitle, @NonNull TextView tvItemVideoName,
      @NonNull View viewItemVideoDivier) {
    this.rootView = rootView;
    this.aiVideoLay = aiVideoLay;
    this.imgItemVideoImage = imgItemVideoImage;
    this.tvItemVideoAlbumTitle = tvItemVideoAlbumTitle;
    this.tvItemVideoName = tvItemVideoName;
    this.viewItemVideoDivier = viewItemVideoDivier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumVideoListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row has no parent-derived layout params and the caller must
    // attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumVideoListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_album_video_list_item_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumVideoListItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before the id checks run.
      ConstraintLayout aiVideoLay = (ConstraintLayout) rootView;

      // Lookups stop at the first null; if the image is present but tv_item_video_album_title is
      // not, the exception names tv_item_video_album_title and the last two ids are never
      // searched.
      id = R.id.img_item_video_image;
      AspectRoundedImageView imgItemVideoImage = rootView.findViewById(id);
      if (imgItemVideoImage == null) {
        break missingId;
      }

      id = R.id.tv_item_video_album_title;
      TextView tvItemVideoAlbumTitle = rootView.findViewById(id);
      if (tvItemVideoAlbumTitle == null) {
        break missingId;
      }

      id = R.id.tv_item_video_name;
      TextView tvItemVideoName = rootView.findViewById(id);
      if (tvItemVideoName == null) {
        break missingId;
      }

      id = R.id.view_item_video_divier;
      View viewItemVideoDivier = rootView.findViewById(id);
      if (viewItemVideoDivier == null) {
        break missingId;
      }

      return new ItemAlbumVideoListItemLayoutBinding((ConstraintLayout) rootView, aiVideoLay,
          imgItemVideoImage, tvItemVideoAlbumTitle, tvItemVideoName, viewItemVideoDivier);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
