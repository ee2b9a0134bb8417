/*
 * Wraps item_recommend_child, a ConstraintLayout root holding a SquareImageView and a TextView.
 * Both inflate overloads end in bind, which looks up the two children by id and returns a binding
 * only if both exist. Otherwise it throws a NullPointerException carrying the missing id's
 * resource name.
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
import com.dalnotra.ddenglishsong.view.SquareImageView;

public final class ItemRecommendChildBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SquareImageView recommendAlbumIv;

  @NonNull
  public final TextView recommendAlbumNameTv;

  private ItemRecommendChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull SquareImageView recommendAlbumIv, @NonNull TextView recommendAlbumNameTv) {
    this.rootView = rootView;
    this.recommendAlbumIv = recommendAlbumIv;
    this.recommendAlbumNameTv = recommendAlbumNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes inflate return the layout root, which is the view bind needs.
    View root = inflater.inflate(R.layout.item_recommend_child, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendChildBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.recommend_album_iv;
      // findViewById's generic result is assigned to SquareImageView. A view of another type under
      // recommend_album_iv throws ClassCastException here rather than taking the missing-view
      // path.
      SquareImageView recommendAlbumIv = rootView.findViewById(id);
      if (recommendAlbumIv == null) {
        break missingId;
      }

      id = R.id.recommend_album_name_tv;
      TextView recommendAlbumNameTv = rootView.findViewById(id);
      if (recommendAlbumNameTv == null) {
        break missingId;
      }

      // The layout root has to be a ConstraintLayout for this cast to succeed.
      return new ItemRecommendChildBinding((ConstraintLayout) rootView, recommendAlbumIv,
          recommendAlbumNameTv);
    }
    // For example, if recommend_album_name_tv is absent, the image view already found is dropped
    // and the message names recommend_album_name_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
