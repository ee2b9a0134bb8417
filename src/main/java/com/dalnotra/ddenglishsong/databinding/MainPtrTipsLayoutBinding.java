/*
 * Holds references to a layout whose root is a FrameLayout with two ImageViews found by id beneath
 * it. inflate inflates the layout and hands the root to bind, and bind checks each ImageView in
 * turn before it builds the instance. bind does not look up ptrContainer; it takes that value from
 * the root.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;

public final class MainPtrTipsLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPtrBottomIcon;

  @NonNull
  public final ImageView ivPtrIcon;

  /**
   * The same object as rootView, because bind assigns it from the cast root instead of a lookup.
   * It therefore can never be the view reported as missing.
   */
  @NonNull
  public final FrameLayout ptrContainer;

  private MainPtrTipsLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivPtrBottomIcon, @NonNull ImageView ivPtrIcon,
      @NonNull FrameLayout ptrContainer) {
    this.rootView = rootView;
    this.ivPtrBottomIcon = ivPtrBottomIcon;
    this.ivPtrIcon = ivPtrIcon;
    this.ptrContainer = ptrContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPtrTipsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPtrTipsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the FrameLayout root itself, and parent is used only
    // for layout params. The manual addView below needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.main_ptr_tips_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPtrTipsLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If iv_ptr_bottom_icon is missing, the break comes before the iv_ptr_icon lookup, so that id
    // is the one named in the exception.
    missingId: {
      id = R.id.iv_ptr_bottom_icon;
      ImageView ivPtrBottomIcon = rootView.findViewById(id);
      if (ivPtrBottomIcon == null) {
        break missingId;
      }

      id = R.id.iv_ptr_icon;
      ImageView ivPtrIcon = rootView.findViewById(id);
      if (ivPtrIcon == null) {
        break missingId;
      }

      FrameLayout ptrContainer = (FrameLayout) rootView;

      return new MainPtrTipsLayoutBinding((FrameLayout) rootView, ivPtrBottomIcon, ivPtrIcon,
          ptrContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
