/*
 * Binds the collection fragment layout, inflated from R.layout.fragment_collection. Its
 * ConstraintLayout root holds a SmartRefreshLayout and a RecyclerView looked up by the same ids
 * that FragmentCategoryBinding uses. The inflate overloads feed bind, which also works on a view
 * inflated elsewhere and returns a binding only when both children are found.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView videoAlbumRv;

  private FragmentCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView videoAlbumRv) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.videoAlbumRv = videoAlbumRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater does not build LayoutParams from the root's layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_collection, parent, false);
    if (attachToParent) {
      // Requires a non-null parent. The view is added after inflation so that the root, not the
      // parent, is passed to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.video_album_rv;
      RecyclerView videoAlbumRv = rootView.findViewById(id);
      if (videoAlbumRv == null) {
        break missingId;
      }

      return new FragmentCollectionBinding((ConstraintLayout) rootView, refreshLayout,
          videoAlbumRv);
    }
    // Produces the full resource name of the last id tried, which is the missing one, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
