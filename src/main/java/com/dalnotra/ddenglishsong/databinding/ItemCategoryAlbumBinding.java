/*
 * Binds the item_category_album layout, exposing its album image and its count, description and
 * name text views. The inflate overloads expand the layout and pass it to bind. bind resolves the
 * four children by id in a fixed order and builds the immutable binding around the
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

public final class ItemCategoryAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView categoryAlbumCountTv;

  @NonNull
  public final TextView categoryAlbumDesTv;

  @NonNull
  public final AspectRoundedImageView categoryAlbumIv;

  @NonNull
  public final TextView categoryAlbumNameTv;

  private ItemCategoryAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView categoryAlbumCountTv, @NonNull TextView categoryAlbumDesTv,
      @NonNull AspectRoundedImageView categoryAlbumIv, @NonNull TextView categoryAlbumNameTv) {
    this.rootView = rootView;
    this.categoryAlbumCountTv = categoryAlbumCountTv;
    this.categoryAlbumDesTv = categoryAlbumDesTv;
    this.categoryAlbumIv = categoryAlbumIv;
    this.categoryAlbumNameTv = categoryAlbumNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add getRoot() to a view tree and supply layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false yields layout params for that parent without
    // attaching; attachment is left to the explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_category_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryAlbumBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order matters only for the error: with count and description found but
      // category_album_iv missing, id holds category_album_iv at the break and
      // category_album_name_tv is never searched.
      id = R.id.category_album_count_tv;
      TextView categoryAlbumCountTv = rootView.findViewById(id);
      if (categoryAlbumCountTv == null) {
        break missingId;
      }

      id = R.id.category_album_des_tv;
      TextView categoryAlbumDesTv = rootView.findViewById(id);
      if (categoryAlbumDesTv == null) {
        break missingId;
      }

      id = R.id.category_album_iv;
      AspectRoundedImageView categoryAlbumIv = rootView.findViewById(id);
      if (categoryAlbumIv == null) {
        break missingId;
      }

      id = R.id.category_album_name_tv;
      TextView categoryAlbumNameTv = rootView.findViewById(id);
      if (categoryAlbumNameTv == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a ConstraintLayout throws ClassCastException
      // only after every child was found.
      return new ItemCategoryAlbumBinding((ConstraintLayout) rootView, categoryAlbumCountTv,
          categoryAlbumDesTv, categoryAlbumIv, categoryAlbumNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
