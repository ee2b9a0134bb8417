/*
 * Binds the loading layout, a RelativeLayout holding one LoadView animation. It is built either
 * through its own inflate or by the base layout bindings, which pass their included loading_view
 * to bind.
 */
package com.dalnotra.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.commonlib.R;
import com.dalnotra.commonlib.view.LoadView;

public final class ViewNetworkLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only child bound; bind throws without it.
   */
  @NonNull
  public final LoadView ivNetworkTipLoadingAnim;

  private ViewNetworkLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull LoadView ivNetworkTipLoadingAnim) {
    this.rootView = rootView;
    this.ivNetworkTipLoadingAnim = ivNetworkTipLoadingAnim;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNetworkLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNetworkLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes LayoutParams; when attachToParent is true the view is added by hand, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.view_network_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNetworkLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.iv_network_tip_loading_anim;
      LoadView ivNetworkTipLoadingAnim = rootView.findViewById(id);
      if (ivNetworkTipLoadingAnim == null) {
        break missingId;
      }

      // The root cast comes only after the child is found, so a missing child is reported by id
      // before a wrong root type throws ClassCastException.
      return new ViewNetworkLoadingBinding((RelativeLayout) rootView, ivNetworkTipLoadingAnim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
