/*
 * Binds the album cache fragment layout: a tip row, two RecyclerViews, a clear-cache image and two
 * hint texts under a ConstraintLayout root. inflate builds the views and delegates to bind, which
 * resolves all six children by id in declaration order before constructing the binding. A missing
 * child aborts bind with a NullPointerException, so callers never receive a binding with an empty
 * field.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;

public final class FragmentMineAlbumCacheBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout cacheTipLayout;

  @NonNull
  public final RecyclerView rvAlbumList;

  @NonNull
  public final RecyclerView rvCacheList;

  /**
   * Typed as ImageView, so only image methods are reachable on it without a cast. The lookup
   * requires the tv_clear_cache node to be an ImageView.
   */
  @NonNull
  public final ImageView tvClearCache;

  @NonNull
  public final TextView tvItemVideoAlbumTip;

  @NonNull
  public final TextView tvRecommendHint;

  private FragmentMineAlbumCacheBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout cacheTipLayout, @NonNull RecyclerView rvAlbumList,
      @NonNull RecyclerView rvCacheList, @NonNull ImageView tvClearCache,
      @NonNull TextView tvItemVideoAlbumTip, @NonNull TextView tvRecommendHint) {
    this.rootView = rootView;
    this.cacheTipLayout = cacheTipLayout;
    this.rvAlbumList = rvAlbumList;
    this.rvCacheList = rvCacheList;
    this.tvClearCache = tvClearCache;
    this.tvItemVideoAlbumTip = tvItemVideoAlbumTip;
    this.tvRecommendHint = tvRecommendHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineAlbumCacheBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineAlbumCacheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent for LayoutParams only; attaching is deferred to the next step so
    // that inflate always binds the layout root.
    View root = inflater.inflate(R.layout.fragment_mine_album_cache, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineAlbumCacheBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. If rv_cache_list and tv_recommend_hint are both absent, id
    // is R.id.rv_cache_list at the break and only that one is reported.
    missingId: {
      id = R.id.cache_tip_layout;
      LinearLayout cacheTipLayout = rootView.findViewById(id);
      if (cacheTipLayout == null) {
        break missingId;
      }

      id = R.id.rv_album_list;
      RecyclerView rvAlbumList = rootView.findViewById(id);
      if (rvAlbumList == null) {
        break missingId;
      }

      id = R.id.rv_cache_list;
      RecyclerView rvCacheList = rootView.findViewById(id);
      if (rvCacheList == null) {
        break missingId;
      }

      id = R.id.tv_clear_cache;
      ImageView tvClearCache = rootView.findViewById(id);
      if (tvClearCache == null) {
        break missingId;
      }

      id = R.id.tv_item_video_album_tip;
      TextView tvItemVideoAlbumTip = rootView.findViewById(id);
      if (tvItemVideoAlbumTip == null) {
        break missingId;
      }

      id = R.id.tv_recommend_hint;
      TextView tvRecommendHint = rootView.findViewById(id);
      if (tvRecommendHint == null) {
        break missingId;
      }

      // Casting the root requires a ConstraintLayout; the six found children are passed in the
      // order the constructor declares them.
      return new FragmentMineAlbumCacheBinding((ConstraintLayout) rootView, cacheTipLayout,
          rvAlbumList, rvCacheList, tvClearCache, tvItemVideoAlbumTip, tvRecommendHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
