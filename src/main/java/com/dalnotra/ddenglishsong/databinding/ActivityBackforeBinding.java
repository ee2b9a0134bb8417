/*
 * A typed view holder for the activity_backfore layout. inflate builds the view tree and passes it
 * to bind. bind looks up a RelativeLayout, a TextView and a LinearLayout by id and stores them as
 * final fields. bind fails at once with a NullPointerException naming the first id it cannot find,
 * so a binding that is returned always has every field set.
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

public final class ActivityBackforeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout backforeAdContainer;

  @NonNull
  public final TextView backforeJump;

  @NonNull
  public final LinearLayout backforeJumpLay;

  private ActivityBackforeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout backforeAdContainer, @NonNull TextView backforeJump,
      @NonNull LinearLayout backforeJumpLay) {
    this.rootView = rootView;
    this.backforeAdContainer = backforeAdContainer;
    this.backforeJump = backforeJump;
    this.backforeJumpLay = backforeJumpLay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackforeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackforeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the root take its layout params from the parent.
    // The root is added afterwards only when asked, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.activity_backfore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackforeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it
    int id;
    // For example, if backfore_jump is absent, the ad container lookup passes, the second lookup
    // breaks out, and backfore_jump_lay is never looked up.
    missingId: {
      id = R.id.backfore_ad_container;
      RelativeLayout backforeAdContainer = rootView.findViewById(id);
      if (backforeAdContainer == null) {
        break missingId;
      }

      id = R.id.backfore_jump;
      TextView backforeJump = rootView.findViewById(id);
      if (backforeJump == null) {
        break missingId;
      }

      id = R.id.backfore_jump_lay;
      LinearLayout backforeJumpLay = rootView.findViewById(id);
      if (backforeJumpLay == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityBackforeBinding((ConstraintLayout) rootView, backforeAdContainer,
          backforeJump, backforeJumpLay);
    }
    // This is reached only through a break. getResourceName turns the numeric id into a
    // package:type/name string, for example one ending in id/backfore_jump.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
