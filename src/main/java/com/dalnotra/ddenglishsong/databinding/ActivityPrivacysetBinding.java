/*
 * Gives typed access to the four required views of the activity_privacyset layout, under a
 * ConstraintLayout root. The inflate overloads create that layout and hand its root to bind. bind
 * either returns a binding whose fields are all non-null or throws, naming the first id it could
 * not find.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;

/**
 * The constructor is private, so every instance passes through bind's null checks.
 */
public final class ActivityPrivacysetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView privacysetDescribe;

  @NonNull
  public final FrameLayout privacysetPermissionLy;

  @NonNull
  public final TextView privacysetRecommend;

  @NonNull
  public final ToggleButton privacysetSwitch;

  private ActivityPrivacysetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView privacysetDescribe, @NonNull FrameLayout privacysetPermissionLy,
      @NonNull TextView privacysetRecommend, @NonNull ToggleButton privacysetSwitch) {
    this.rootView = rootView;
    this.privacysetDescribe = privacysetDescribe;
    this.privacysetPermissionLy = privacysetPermissionLy;
    this.privacysetRecommend = privacysetRecommend;
    this.privacysetSwitch = privacysetSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacysetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacysetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call. Passing parent still lets it build layout
    // parameters for the root, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_privacyset, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacysetBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // Order matters only for the error message. If privacyset_switch is the only view missing,
      // the first three lookups succeed and the message names privacyset_switch.
      id = R.id.privacyset_describe;
      TextView privacysetDescribe = rootView.findViewById(id);
      if (privacysetDescribe == null) {
        break missingId;
      }

      id = R.id.privacyset_permission_ly;
      FrameLayout privacysetPermissionLy = rootView.findViewById(id);
      if (privacysetPermissionLy == null) {
        break missingId;
      }

      id = R.id.privacyset_recommend;
      TextView privacysetRecommend = rootView.findViewById(id);
      if (privacysetRecommend == null) {
        break missingId;
      }

      id = R.id.privacyset_switch;
      // The result of findViewById is cast to ToggleButton on assignment. A view with this id but
      // of another class throws ClassCastException instead of reaching the null check.
      ToggleButton privacysetSwitch = rootView.findViewById(id);
      if (privacysetSwitch == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a ConstraintLayout.
      return new ActivityPrivacysetBinding((ConstraintLayout) rootView, privacysetDescribe,
          privacysetPermissionLy, privacysetRecommend, privacysetSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
