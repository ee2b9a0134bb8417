/*
 * Binds one inflated item_search_result_video layout, keeping its ConstraintLayout root, an
 * AspectRoundedImageView and a TextView in final fields. Both inflate overloads end in bind. bind
 * searches the root's tree for each child and throws, naming the first one not found.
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

public final class ItemSearchResultVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AspectRoundedImageView collectionVideoIv;

  @NonNull
  public final TextView collectionVideoTitleTv;

  private ItemSearchResultVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AspectRoundedImageView collectionVideoIv,
      @NonNull TextView collectionVideoTitleTv) {
    this.rootView = rootView;
    this.collectionVideoIv = collectionVideoIv;
    this.collectionVideoTitleTv = collectionVideoTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated against parent without attaching, then added to parent only if
   * attachToParent is true. So the value handed to bind is always the layout root, never parent.
   */
  @NonNull
  public static ItemSearchResultVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_result_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultVideoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // collection_video_iv is looked up before collection_video_title_tv; a missing image ends the
    // block at once, leaving id set to the image's id.
    missingId: {
      id = R.id.collection_video_iv;
      AspectRoundedImageView collectionVideoIv = rootView.findViewById(id);
      if (collectionVideoIv == null) {
        break missingId;
      }

      id = R.id.collection_video_title_tv;
      TextView collectionVideoTitleTv = rootView.findViewById(id);
      if (collectionVideoTitleTv == null) {
        break missingId;
      }

      return new ItemSearchResultVideoBinding((ConstraintLayout) rootView, collectionVideoIv,
          collectionVideoTitleTv);
    }
    // Resolves the failed id to its resource entry name. The exception below carries that name,
    // and nothing is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
