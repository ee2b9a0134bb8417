/*
 * Holds references to two ImageViews under a ConstraintLayout root. inflate inflates the layout
 * and passes the root to bind. bind looks up iv_ptr_bg and then iv_ptr_monkey, and throws a
 * NullPointerException naming the first one absent. If both exist, it returns an instance holding
 * them and the cast root.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;

public final class PtrPendulumHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPtrBg;

  @NonNull
  public final ImageView ivPtrMonkey;

  private PtrPendulumHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPtrBg, @NonNull ImageView ivPtrMonkey) {
    this.rootView = rootView;
    this.ivPtrBg = ivPtrBg;
    this.ivPtrMonkey = ivPtrMonkey;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PtrPendulumHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PtrPendulumHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the ConstraintLayout root rather than parent. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ptr_pendulum_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PtrPendulumHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If both ImageViews are missing, only iv_ptr_bg is reported, because its break skips the
    // second lookup.
    missingId: {
      id = R.id.iv_ptr_bg;
      ImageView ivPtrBg = rootView.findViewById(id);
      if (ivPtrBg == null) {
        break missingId;
      }

      id = R.id.iv_ptr_monkey;
      ImageView ivPtrMonkey = rootView.findViewById(id);
      if (ivPtrMonkey == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new PtrPendulumHeaderBinding((ConstraintLayout) rootView, ivPtrBg, ivPtrMonkey);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
