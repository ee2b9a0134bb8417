/*
 * Binds one inflated item_search_hot layout, keeping its ConstraintLayout root and two child
 * views, an ImageView and a TextView, in final fields. bind finds both children under the root and
 * throws naming the first one absent, so a returned binding always has both set.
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

public final class ItemSearchHotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView hotAlumIv;

  @NonNull
  public final TextView hotAlumTv;

  private ItemSearchHotBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView hotAlumIv,
      @NonNull TextView hotAlumTv) {
    this.rootView = rootView;
    this.hotAlumIv = hotAlumIv;
    this.hotAlumTv = hotAlumTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null; the root is added to it only after
   * inflation, and bind always receives the layout root.
   */
  @NonNull
  public static ItemSearchHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHotBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // hot_alum_iv is checked before hot_alum_tv, so if both are missing the message names
    // hot_alum_iv.
    missingId: {
      id = R.id.hot_alum_iv;
      ImageView hotAlumIv = rootView.findViewById(id);
      if (hotAlumIv == null) {
        break missingId;
      }

      id = R.id.hot_alum_tv;
      TextView hotAlumTv = rootView.findViewById(id);
      if (hotAlumTv == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed, so a wrong root type fails here
      // rather than at a lookup.
      return new ItemSearchHotBinding((ConstraintLayout) rootView, hotAlumIv, hotAlumTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
