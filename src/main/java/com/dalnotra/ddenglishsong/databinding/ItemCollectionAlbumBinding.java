/*
 * Wraps the item_collection_album layout, giving typed access to its ConstraintLayout root, four
 * ImageViews and a RecyclerView. Both inflate overloads end in bind, and a view that is already
 * inflated can be passed to bind directly. bind looks up each child by id in a fixed order and
 * builds the instance only when all five are found; otherwise it throws with the resource name of
 * the first missing id. Every field is final and set once in the private constructor, so an
 * instance holds the views found at bind time.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;

public final class ItemCollectionAlbumBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView albumBgIv;

  @NonNull
  public final ImageView collectionAlbumIconIv;

  @NonNull
  public final ImageView collectionIconIv;

  @NonNull
  public final ImageView collectionLineIv;

  @NonNull
  public final RecyclerView collectionVideoRv;

  private ItemCollectionAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView albumBgIv, @NonNull ImageView collectionAlbumIconIv,
      @NonNull ImageView collectionIconIv, @NonNull ImageView collectionLineIv,
      @NonNull RecyclerView collectionVideoRv) {
    this.rootView = rootView;
    this.albumBgIv = albumBgIv;
    this.collectionAlbumIconIv = collectionAlbumIconIv;
    this.collectionIconIv = collectionIconIv;
    this.collectionLineIv = collectionLineIv;
    this.collectionVideoRv = collectionVideoRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's layout_ attributes are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent. A parent that is passed only supplies layout params, and attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.item_collection_album, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionAlbumBinding bind(@NonNull View rootView) {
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

      id = R.id.collection_video_rv;
      RecyclerView collectionVideoRv = rootView.findViewById(id);
      if (collectionVideoRv == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; a root of any other type throws
      // ClassCastException here.
      return new ItemCollectionAlbumBinding((ConstraintLayout) rootView, albumBgIv,
          collectionAlbumIconIv, collectionIconIv, collectionLineIv, collectionVideoRv);
    }
    // Reached only through a break, with id still holding the lookup that failed. For example, if
    // collection_icon_iv is absent, the two views already found are dropped and the message names
    // collection_icon_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
