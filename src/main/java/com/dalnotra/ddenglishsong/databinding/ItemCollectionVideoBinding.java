/*
 * Wraps item_collection_video, a RelativeLayout root with four ImageViews, two TextViews and an
 * AspectRoundedImageView. It looks up four of the same ids as the album item binding (album_bg_iv,
 * collection_album_icon_iv, collection_icon_iv, collection_line_iv) and adds three video views.
 * The flow is the same: either inflate overload inflates the layout unattached, optionally adds it
 * to parent, then calls bind. bind resolves all seven children in a fixed order and either returns
 * a fully populated binding or throws naming the first absent id.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;
import com.dalnotra.ddenglishsong.view.AspectRoundedImageView;

public final class ItemCollectionVideoBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView albumBgIv;

  @NonNull
  public final ImageView collectionAlbumIconIv;

  @NonNull
  public final ImageView collectionIconIv;

  @NonNull
  public final ImageView collectionLineIv;

  @NonNull
  public final TextView collectionVideoAlbumTv;

  @NonNull
  public final AspectRoundedImageView collectionVideoIv;

  @NonNull
  public final TextView collectionVideoTitleTv;

  private ItemCollectionVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView albumBgIv, @NonNull ImageView collectionAlbumIconIv,
      @NonNull ImageView collectionIconIv, @NonNull ImageView collectionLineIv,
      @NonNull TextView collectionVideoAlbumTv, @NonNull AspectRoundedImageView collectionVideoIv,
      @NonNull TextView collectionVideoTitleTv) {
    this.rootView = rootView;
    this.albumBgIv = albumBgIv;
    this.collectionAlbumIconIv = collectionAlbumIconIv;
    this.collectionIconIv = collectionIconIv;
    this.collectionLineIv = collectionLineIv;
    this.collectionVideoAlbumTv = collectionVideoAlbumTv;
    this.collectionVideoIv = collectionVideoIv;
    this.collectionVideoTitleTv = collectionVideoTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's own root, so bind receives the RelativeLayout rather
    // than parent.
    View root = inflater.inflate(R.layout.item_collection_video, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.album_bg_iv;
      ImageView albumBgIv = rootView.findViewById(id);
      if (albumBgIv == null) {
        break missingId;
      }

      id = R.id.collection_album_icon_iv;
      ImageView collectionAlbumIconIv = rootView.findViewById(id);
      if (collectionAlbumIconIv == null) {
        break missingId;
      }

      id = R.id.collection_icon_iv;
      ImageView collectionIconIv = rootView.findViewById(id);
      if (collectionIconIv == null) {
        break missingId;
      }

      id = R.id.collection_line_iv;
      ImageView collectionLineIv = rootView.findViewById(id);
      if (collectionLineIv == null) {
        break missingId;
      }

      id = R.id.collection_video_album_tv;
      TextView collectionVideoAlbumTv = rootView.findViewById(id);
      if (collectionVideoAlbumTv == null) {
        break missingId;
      }

      id = R.id.collection_video_iv;
      // The lookup result is assigned directly to AspectRoundedImageView. If collection_video_iv
      // has another view type, this throws ClassCastException rather than the missing-view
      // NullPointerException.
      AspectRoundedImageView collectionVideoIv = rootView.findViewById(id);
      if (collectionVideoIv == null) {
        break missingId;
      }

      id = R.id.collection_video_title_tv;
      TextView collectionVideoTitleTv = rootView.findViewById(id);
      if (collectionVideoTitleTv == null) {
        break missingId;
      }

      // The cast to RelativeLayout fails if the layout root has another type.
      return new ItemCollectionVideoBinding((RelativeLayout) rootView, albumBgIv,
          collectionAlbumIconIv, collectionIconIv, collectionLineIv, collectionVideoAlbumTv,
          collectionVideoIv, collectionVideoTitleTv);
    }
    // id holds the lookup that broke out. For example, if collection_video_iv is missing, the five
    // earlier views are found and then dropped, collection_video_title_tv is never looked up, and
    // the message names collection_video_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
