/*
 * Binds one inflated item_search_result_title layout, keeping its ConstraintLayout root, an
 * ImageView and a BoldTextView in final fields. bind requires both children under the root and
 * throws, naming the first missing one. The inflate overloads go through bind, so they fail the
 * same way.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;
import com.dalnotra.ddenglishsong.view.BoldTextView;

public final class ItemSearchResultTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView searchTitleIv;

  @NonNull
  public final BoldTextView searchTitleTv;

  private ItemSearchResultTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView searchTitleIv, @NonNull BoldTextView searchTitleTv) {
    this.rootView = rootView;
    this.searchTitleIv = searchTitleIv;
    this.searchTitleTv = searchTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it otherwise.
   */
  @NonNull
  public static ItemSearchResultTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_result_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultTitleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // search_title_iv is checked first, so a layout missing both children reports search_title_iv
    // and never looks up search_title_tv.
    missingId: {
      id = R.id.search_title_iv;
      ImageView searchTitleIv = rootView.findViewById(id);
      if (searchTitleIv == null) {
        break missingId;
      }

      id = R.id.search_title_tv;
      BoldTextView searchTitleTv = rootView.findViewById(id);
      if (searchTitleTv == null) {
        break missingId;
      }

      // Both children are non-null here; a root that is not a ConstraintLayout fails only at this
      // cast, with a ClassCastException.
      return new ItemSearchResultTitleBinding((ConstraintLayout) rootView, searchTitleIv,
          searchTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
