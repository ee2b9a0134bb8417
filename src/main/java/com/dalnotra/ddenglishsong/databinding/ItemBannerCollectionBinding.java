/*
 * Binds the item_banner_collection layout, a ConstraintLayout root holding one RecyclerView. The
 * inflate overloads expand the layout and call bind. bind looks up collection_banner_rv and either
 * wraps it with the root in a new binding or throws naming the missing id.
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

public final class ItemBannerCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView collectionBannerRv;

  private ItemBannerCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView collectionBannerRv) {
    this.rootView = rootView;
    this.collectionBannerRv = collectionBannerRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent-derived layout params; the caller attaches getRoot() where
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_banner_collection, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerCollectionBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.collection_banner_rv;
      RecyclerView collectionBannerRv = rootView.findViewById(id);
      if (collectionBannerRv == null) {
        break missingId;
      }

      // The root cast happens only after the RecyclerView is found, so a missing id is reported
      // before a wrong root type would surface.
      return new ItemBannerCollectionBinding((ConstraintLayout) rootView, collectionBannerRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
