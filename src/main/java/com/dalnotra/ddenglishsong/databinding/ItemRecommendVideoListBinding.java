/*
 * Holds the views of one inflated item_recommend_video_list layout: its LinearLayout root and ten
 * child views, each in a public final field so callers reach them without further lookups. The
 * inflate overloads inflate the layout and hand its root to bind. bind looks up each child in a
 * fixed order and throws on the first one that is absent. So any instance that exists has every
 * field set to a non-null view from that one tree.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dalnotra.ddenglishsong.R;

public final class ItemRecommendVideoListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView imgItemVideoImage;

  @NonNull
  public final ImageView itemTabletVideoChoose;

  @NonNull
  public final TextView tvItemVideoAlbumTitle;

  @NonNull
  public final TextView tvItemVideoIndex;

  @NonNull
  public final TextView tvItemVideoName;

  @NonNull
  public final TextView tvItemVideoPlayCount;

  @NonNull
  public final TextView tvItemVideoSource;

  @NonNull
  public final ImageView videoLock;

  @NonNull
  public final ImageView videoTag;

  @NonNull
  public final View viewItemVideoDivier;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked for
   * null.
   */
  private ItemRecommendVideoListBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView imgItemVideoImage, @NonNull ImageView itemTabletVideoChoose,
      @NonNull TextView tvItemVideoAlbumTitle, @NonNull TextView tvItemVideoIndex,
      @NonNull TextView tvItemVideoName, @NonNull TextView tvItemVideoPlayCount,
      @NonNull TextView tvItemVideoSource, @NonNull ImageView videoLock,
      @NonNull ImageView videoTag, @NonNull View viewItemVideoDivier) {
    this.rootView = rootView;
    this.imgItemVideoImage = imgItemVideoImage;
    this.itemTabletVideoChoose = itemTabletVideoChoose;
    this.tvItemVideoAlbumTitle = tvItemVideoAlbumTitle;
    this.tvItemVideoIndex = tvItemVideoIndex;
    this.tvItemVideoName = tvItemVideoName;
    this.tvItemVideoPlayCount = tvItemVideoPlayCount;
    this.tvItemVideoSource = tvItemVideoSource;
    this.videoLock = videoLock;
    this.videoTag = videoTag;
    this.viewItemVideoDivier = viewItemVideoDivier;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root stays detached and gets no layout params from a
   * container.
   */
  @NonNull
  public static ItemRecommendVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise it is dereferenced to add the
   * root.
   */
  @NonNull
  public static ItemRecommendVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. The inflater still uses parent to build layout params, but it
    // returns the layout's own root rather than the parent, and bind needs that root. The addView
    // below does any attaching.
    View root = inflater.inflate(R.layout.item_recommend_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's LinearLayout root; findViewById searches it and all its
   * descendants, so a child may sit at any depth.
   */
  @NonNull
  public static ItemRecommendVideoListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // Example: if the first two ids are found but tv_item_video_album_title is not, the block
    // exits with id holding that third id, and the other seven children are never looked up.
    missingId: {
      id = R.id.img_item_video_image;
      RoundedImageView imgItemVideoImage = rootView.findViewById(id);
      if (imgItemVideoImage == null) {
        break missingId;
      }

      id = R.id.item_tablet_video_choose;
      ImageView itemTabletVideoChoose = rootView.findViewById(id);
      if (itemTabletVideoChoose == null) {
        break missingId;
      }

      id = R.id.tv_item_video_album_title;
      TextView tvItemVideoAlbumTitle = rootView.findViewById(id);
      if (tvItemVideoAlbumTitle == null) {
        break missingId;
      }

      id = R.id.tv_item_video_index;
      TextView tvItemVideoIndex = rootView.findViewById(id);
      if (tvItemVideoIndex == null) {
        break missingId;
      }

      id = R.id.tv_item_video_name;
      TextView tvItemVideoName = rootView.findViewById(id);
      if (tvItemVideoName == null) {
        break missingId;
      }

      id = R.id.tv_item_video_play_count;
      TextView tvItemVideoPlayCount = rootView.findViewById(id);
      if (tvItemVideoPlayCount == null) {
        break missingId;
      }

      id = R.id.tv_item_video_source;
      TextView tvItemVideoSource = rootView.findViewById(id);
      if (tvItemVideoSource == null) {
        break missingId;
      }

      id = R.id.video_lock;
      ImageView videoLock = rootView.findViewById(id);
      if (videoLock == null) {
        break missingId;
      }

      id = R.id.video_tag;
      ImageView videoTag = rootView.findViewById(id);
      if (videoTag == null) {
        break missingId;
      }

      id = R.id.view_item_video_divier;
      View viewItemVideoDivier = rootView.findViewById(id);
      if (viewItemVideoDivier == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed, so a root of another type passes them and then
      // fails here with a ClassCastException.
      return new ItemRecommendVideoListBinding((LinearLayout) rootView, imgItemVideoImage,
          itemTabletVideoChoose, tvItemVideoAlbumTitle, tvItemVideoIndex, tvItemVideoName,
          tvItemVideoPlayCount, tvItemVideoSource, videoLock, videoTag, viewItemVideoDivier);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
