/*
 * Wraps the album cache item layout so callers get its views as typed fields instead of repeated
 * lookups. The inflate overloads build the view tree and hand it to bind, which finds each
 * required child and, if one is missing, throws a NullPointerException naming the first missing
 * ID. Otherwise bind passes every view to the private constructor. The root is used twice: as
 * rootView, returned by getRoot, and as containerAlbum, so both fields hold the same LinearLayout.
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

import com.dalnotra.ddenglishsong.R;
import com.dalnotra.ddenglishsong.view.CircleImageView;

public final class AlbumCacheItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final LinearLayout containerAlbum;

  @NonNull
  public final ImageView itemTabletVideoChoose;

  @NonNull
  public final CircleImageView ivAlbumIcon;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvAlbumName;

  private AlbumCacheItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerAlbum, @NonNull ImageView itemTabletVideoChoose,
      @NonNull CircleImageView ivAlbumIcon, @NonNull LinearLayout llContainer,
      @NonNull TextView tvAlbumName) {
    this.rootView = rootView;
    this.containerAlbum = containerAlbum;
    this.itemTabletVideoChoose = itemTabletVideoChoose;
    this.ivAlbumIcon = ivAlbumIcon;
    this.llContainer = llContainer;
    this.tvAlbumName = tvAlbumName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumCacheItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumCacheItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root.
    // Attaching is done by hand below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.album_cache_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumCacheItemLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message when it is missing.
    int id;
    missingId: {
      // Throws ClassCastException if the root is not a LinearLayout, and this cast runs before
      // every lookup.
      LinearLayout containerAlbum = (LinearLayout) rootView;

      // Lookups run in a fixed order, so when several views are missing only the first one is
      // reported.
      id = R.id.item_tablet_video_choose;
      ImageView itemTabletVideoChoose = rootView.findViewById(id);
      if (itemTabletVideoChoose == null) {
        break missingId;
      }

      id = R.id.iv_album_icon;
      CircleImageView ivAlbumIcon = rootView.findViewById(id);
      if (ivAlbumIcon == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tv_album_name;
      TextView tvAlbumName = rootView.findViewById(id);
      if (tvAlbumName == null) {
        break missingId;
      }

      return new AlbumCacheItemLayoutBinding((LinearLayout) rootView, containerAlbum,
          itemTabletVideoChoose, ivAlbumIcon, llContainer, tvAlbumName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
