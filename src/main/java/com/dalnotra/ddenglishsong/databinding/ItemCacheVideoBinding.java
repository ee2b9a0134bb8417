/*
 * Binds the item_cache_video layout, exposing a picture, a name and a cached-state text view. The
 * inflate overloads expand the layout and call bind. bind looks up ivPic, tvHadCached and tvName
 * in that order and wraps them with the ConstraintLayout root, throwing with the name of the first
 * missing id.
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

public final class ItemCacheVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AspectRoundedImageView ivPic;

  @NonNull
  public final TextView tvHadCached;

  @NonNull
  public final TextView tvName;

  private ItemCacheVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AspectRoundedImageView ivPic, @NonNull TextView tvHadCached,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.tvHadCached = tvHadCached;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCacheVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the returned root has no parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCacheVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cache_video, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCacheVideoBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivPic;
      AspectRoundedImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      // If ivPic is found but tvHadCached is not, id holds tvHadCached at the break, so the
      // message names it and tvName is never searched.
      id = R.id.tvHadCached;
      TextView tvHadCached = rootView.findViewById(id);
      if (tvHadCached == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and runs only after all three lookups succeed.
      return new ItemCacheVideoBinding((ConstraintLayout) rootView, ivPic, tvHadCached, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
