/*
 * Holds references to two TextViews inside a RelativeLayout-rooted layout. inflate inflates the
 * layout and passes the root to bind. bind looks up tv_profile_delete and then
 * tv_profile_select_all, and builds the instance only if both exist. Otherwise it throws a
 * NullPointerException that names the first id it could not find.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;

public final class MineVideoCacheDeleteLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvProfileDelete;

  @NonNull
  public final TextView tvProfileSelectAll;

  private MineVideoCacheDeleteLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvProfileDelete, @NonNull TextView tvProfileSelectAll) {
    this.rootView = rootView;
    this.tvProfileDelete = tvProfileDelete;
    this.tvProfileSelectAll = tvProfileSelectAll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineVideoCacheDeleteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineVideoCacheDeleteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflater returns the RelativeLayout root. That root is what bind
    // expects to cast.
    View root = inflater.inflate(R.layout.mine_video_cache_delete_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineVideoCacheDeleteLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookup order decides which id is reported. If both TextViews are absent, only
    // tv_profile_delete is named, because the break skips the second lookup.
    missingId: {
      id = R.id.tv_profile_delete;
      TextView tvProfileDelete = rootView.findViewById(id);
      if (tvProfileDelete == null) {
        break missingId;
      }

      id = R.id.tv_profile_select_all;
      TextView tvProfileSelectAll = rootView.findViewById(id);
      if (tvProfileSelectAll == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a RelativeLayout, even after
      // both children were found.
      return new MineVideoCacheDeleteLayoutBinding((RelativeLayout) rootView, tvProfileDelete,
          tvProfileSelectAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
