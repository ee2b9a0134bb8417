/*
 * Holds references to a FrameLayout and two ImageViews under a RelativeLayout root. inflate
 * inflates the layout and passes the root to bind. bind looks up fl_loading, iv_ptr_no_data and
 * ptr_loading in that order and fails fast on the first one missing, with a NullPointerException
 * naming its id. Only when all three are present does bind build the instance.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;

public final class PtrPendulumFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A child FrameLayout distinct from the root, found by the id fl_loading.
   */
  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final ImageView ivPtrNoData;

  @NonNull
  public final ImageView ptrLoading;

  private PtrPendulumFooterBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flLoading,
      @NonNull ImageView ivPtrNoData, @NonNull ImageView ptrLoading) {
    this.rootView = rootView;
    this.flLoading = flLoading;
    this.ivPtrNoData = ivPtrNoData;
    this.ptrLoading = ptrLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PtrPendulumFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PtrPendulumFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the RelativeLayout root comes back for bind to cast. parent is only
    // required when attachToParent is true.
    View root = inflater.inflate(R.layout.ptr_pendulum_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PtrPendulumFooterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If fl_loading is found but iv_ptr_no_data is not, the ptr_loading lookup never runs. The
    // message then names iv_ptr_no_data.
    missingId: {
      id = R.id.fl_loading;
      FrameLayout flLoading = rootView.findViewById(id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.iv_ptr_no_data;
      ImageView ivPtrNoData = rootView.findViewById(id);
      if (ivPtrNoData == null) {
        break missingId;
      }

      id = R.id.ptr_loading;
      ImageView ptrLoading = rootView.findViewById(id);
      if (ptrLoading == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a RelativeLayout.
      return new PtrPendulumFooterBinding((RelativeLayout) rootView, flLoading, ivPtrNoData,
          ptrLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
