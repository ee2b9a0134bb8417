/*
 * Wraps item_collection_recommend, whose ConstraintLayout root holds a single RecyclerView.
 * inflate produces the root and bind checks that collection_recommend_rv exists beneath it before
 * wrapping both.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;

public final class ItemCollectionRecommendBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView collectionRecommendRv;

  private ItemCollectionRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView collectionRecommendRv) {
    this.rootView = rootView;
    this.collectionRecommendRv = collectionRecommendRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout root, not parent, is what bind receives.
    View root = inflater.inflate(R.layout.item_collection_recommend, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionRecommendBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.collection_recommend_rv;
      // findViewById also searches rootView itself, so the root carrying this id would be found as
      // well.
      RecyclerView collectionRecommendRv = rootView.findViewById(id);
      if (collectionRecommendRv == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the root is not a ConstraintLayout.
      return new ItemCollectionRecommendBinding((ConstraintLayout) rootView, collectionRecommendRv);
    }
    // The only way here is a null lookup above, so id is always collection_recommend_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
