/*
 * Binds the activity_rest layout, whose ConstraintLayout root must contain one view, ivLock;
 * inflate creates the layout, and bind checks for that view or throws.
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

public final class ActivityRestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLock;

  /**
   * Only bind calls this, after confirming that ivLock exists.
   */
  private ActivityRestBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLock) {
    this.rootView = rootView;
    this.ivLock = ivLock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout parameters; attaching is done on the
    // next line, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_rest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // There is a single lookup, so the only way out through the break leaves id equal to
      // R.id.ivLock for the message.
      id = R.id.ivLock;
      ImageView ivLock = rootView.findViewById(id);
      if (ivLock == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a ConstraintLayout.
      return new ActivityRestBinding((ConstraintLayout) rootView, ivLock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
