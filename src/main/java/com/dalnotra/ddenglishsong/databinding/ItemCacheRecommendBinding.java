/*
 * Binds the item_cache_recommend layout, exposing its image and name views. inflate expands the
 * layout and delegates to bind. bind finds ivPic and then tvName and wraps them with the
 * ConstraintLayout root, or throws naming the first id it could not find.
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

public final class ItemCacheRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AspectRoundedImageView ivPic;

  @NonNull
  public final TextView tvName;

  private ItemCacheRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull AspectRoundedImageView ivPic, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCacheRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the caller owns attaching getRoot() and giving it layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCacheRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while passing false lets the inflater size the root for that parent; the
    // explicit addView below attaches it only on request and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_cache_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCacheRecommendBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivPic;
      AspectRoundedImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast runs after both lookups, so a wrong root type surfaces only once both ids
      // were found.
      return new ItemCacheRecommendBinding((ConstraintLayout) rootView, ivPic, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
