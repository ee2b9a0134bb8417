/*
 * Binds one inflated item_video_album_detail layout, keeping its ConstraintLayout root and three
 * children in final fields: two TextViews and an AspectRoundedImageView. bind checks all three
 * under the given root, so a binding only exists when the layout holds each of them. inflate just
 * inflates the layout and then calls bind.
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

public final class ItemVideoAlbumDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView albumVideoDesTv;

  @NonNull
  public final AspectRoundedImageView albumVideoIv;

  @NonNull
  public final TextView albumVideoNameTv;

  /**
   * Stores the views bind found; nothing here checks them again.
   */
  private ItemVideoAlbumDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView albumVideoDesTv, @NonNull AspectRoundedImageView albumVideoIv,
      @NonNull TextView albumVideoNameTv) {
    this.rootView = rootView;
    this.albumVideoDesTv = albumVideoDesTv;
    this.albumVideoIv = albumVideoIv;
    this.albumVideoNameTv = albumVideoNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, returning an unattached root.
   */
  @NonNull
  public static ItemVideoAlbumDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoAlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_album_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoAlbumDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // Lookups go des text, then image, then name text. If album_video_iv is absent, id holds that
    // id when the block is left, and album_video_name_tv is never searched.
    missingId: {
      id = R.id.album_video_des_tv;
      TextView albumVideoDesTv = rootView.findViewById(id);
      if (albumVideoDesTv == null) {
        break missingId;
      }

      id = R.id.album_video_iv;
      AspectRoundedImageView albumVideoIv = rootView.findViewById(id);
      if (albumVideoIv == null) {
        break missingId;
      }

      id = R.id.album_video_name_tv;
      TextView albumVideoNameTv = rootView.findViewById(id);
      if (albumVideoNameTv == null) {
        break missingId;
      }

      return new ItemVideoAlbumDetailBinding((ConstraintLayout) rootView, albumVideoDesTv,
          albumVideoIv, albumVideoNameTv);
    }
    // The message carries the resource name of that id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
