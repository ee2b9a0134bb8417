/*
 * Gives typed access to the three required views of the activity_splash layout, splashAdContainer,
 * splashJump and splashJumpLay, under a ConstraintLayout root. The inflate overloads create the
 * layout and pass its root to bind. bind returns a binding only when all three views exist;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;

/**
 * Only bind constructs instances, so each public field is non-null in any binding a caller
 * receives.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A RelativeLayout found under splash_ad_container, exposed as-is with no further handling in
   * this class.
   */
  @NonNull
  public final RelativeLayout splashAdContainer;

  @NonNull
  public final TextView splashJump;

  @NonNull
  public final LinearLayout splashJumpLay;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout splashAdContainer, @NonNull TextView splashJump,
      @NonNull LinearLayout splashJumpLay) {
    this.rootView = rootView;
    this.splashAdContainer = splashAdContainer;
    this.splashJump = splashJump;
    this.splashJumpLay = splashJumpLay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters; attaching is left to the addView call
    // below.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // Lookups stop at the first miss. If splash_jump is absent, id holds R.id.splash_jump at the
      // break, and splash_jump_lay is never searched.
      id = R.id.splash_ad_container;
      RelativeLayout splashAdContainer = rootView.findViewById(id);
      if (splashAdContainer == null) {
        break missingId;
      }

      id = R.id.splash_jump;
      TextView splashJump = rootView.findViewById(id);
      if (splashJump == null) {
        break missingId;
      }

      id = R.id.splash_jump_lay;
      LinearLayout splashJumpLay = rootView.findViewById(id);
      if (splashJumpLay == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a ConstraintLayout.
      return new ActivitySplashBinding((ConstraintLayout) rootView, splashAdContainer, splashJump,
          splashJumpLay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name of the missing view's id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
