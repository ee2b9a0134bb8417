/*
 * Binds one inflated item_search_result_album layout, keeping its ConstraintLayout root and three
 * children in final fields: two TextViews and an AspectRoundedImageView. The inflate overloads
 * build the layout and pass its root to bind. bind finds the three children and either returns a
 * binding holding all of them or throws, naming the first one missing.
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

public final class ItemSearchResultAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView categoryAlbumCountTv;

  @NonNull
  public final AspectRoundedImageView categoryAlbumIv;

  @NonNull
  public final TextView categoryAlbumNameTv;

  private ItemSearchResultAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView categoryAlbumCountTv,
      @NonNull AspectRoundedImageView categoryAlbumIv, @NonNull TextView categoryAlbumNameTv) {
    this.rootView = rootView;
    this.categoryAlbumCountTv = categoryAlbumCountTv;
    this.categoryAlbumIv = categoryAlbumIv;
    this.categoryAlbumNameTv = categoryAlbumNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false: the root stays detached and carries no parent layout
   * params.
   */
  @NonNull
  public static ItemSearchResultAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned view is the layout root, not parent; parent, when given,
    // still supplies the layout params.
    View root = inflater.inflate(R.layout.item_search_result_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultAlbumBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // The order is count text, then image, then name text. For example, a layout lacking only
    // category_album_iv fails on the second lookup and never searches for the name view.
    missingId: {
      id = R.id.category_album_count_tv;
      TextView categoryAlbumCountTv = rootView.findViewById(id);
      if (categoryAlbumCountTv == null) {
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

      return new ItemSearchResultAlbumBinding((ConstraintLayout) rootView, categoryAlbumCountTv,
          categoryAlbumIv, categoryAlbumNameTv);
    }
    // The id's full resource name is used so the error identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
