/*
 * Binds the item_cache_album layout to typed fields for its image, name, clean icon and two
 * selection views. The inflate overloads expand the layout and pass it to bind. bind takes the
 * root as cllayout, resolves five children by id in order, and constructs the binding from the
 * root, cllayout and the five children. Fields are final, so each binding keeps the views it was
 * built with.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;
import com.dalnotra.ddenglishsong.view.CircleImageView;

public final class ItemCacheAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same ConstraintLayout as rootView.
   */
  @NonNull
  public final ConstraintLayout cllayout;

  @NonNull
  public final ImageView ivClean;

  @NonNull
  public final CircleImageView ivImg;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vSelectBottom;

  @NonNull
  public final View vSelectTop;

  private ItemCacheAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cllayout, @NonNull ImageView ivClean,
      @NonNull CircleImageView ivImg, @NonNull TextView tvName, @NonNull View vSelectBottom,
      @NonNull View vSelectTop) {
    this.rootView = rootView;
    this.cllayout = cllayout;
    this.ivClean = ivClean;
    this.ivImg = ivImg;
    this.tvName = tvName;
    this.vSelectBottom = vSelectBottom;
    this.vSelectTop = vSelectTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCacheAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: the caller must add getRoot() to a parent for the row to display.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCacheAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cache_album, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCacheAlbumBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Casting the root first means a root that is not a ConstraintLayout throws
      // ClassCastException before any child lookup.
      ConstraintLayout cllayout = (ConstraintLayout) rootView;

      // The first null lookup ends the search; for example, with ivClean and ivImg found but
      // tvName absent, id holds tvName at the break and vSelectBottom and vSelectTop are never
      // checked.
      id = R.id.ivClean;
      ImageView ivClean = rootView.findViewById(id);
      if (ivClean == null) {
        break missingId;
      }

      id = R.id.ivImg;
      CircleImageView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vSelectBottom;
      View vSelectBottom = rootView.findViewById(id);
      if (vSelectBottom == null) {
        break missingId;
      }

      id = R.id.vSelectTop;
      View vSelectTop = rootView.findViewById(id);
      if (vSelectTop == null) {
        break missingId;
      }

      return new ItemCacheAlbumBinding((ConstraintLayout) rootView, cllayout, ivClean, ivImg, tvName,
          vSelectBottom, vSelectTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
