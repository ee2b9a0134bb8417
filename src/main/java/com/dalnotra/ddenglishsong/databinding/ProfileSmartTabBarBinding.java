/*
 * Holds a reference to one SmartTabLayout inside a RelativeLayout-rooted layout. inflate inflates
 * the layout and passes the root to bind, and bind makes a single lookup by id. A missing
 * smart_top_bar makes bind throw a NullPointerException with that id's resource name. Otherwise it
 * returns an instance holding the root and the tab layout.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class ProfileSmartTabBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A view class from the SmartTabLayout library, found by the id smart_top_bar.
   */
  @NonNull
  public final SmartTabLayout smartTopBar;

  private ProfileSmartTabBarBinding(@NonNull RelativeLayout rootView,
      @NonNull SmartTabLayout smartTopBar) {
    this.rootView = rootView;
    this.smartTopBar = smartTopBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSmartTabBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSmartTabBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the RelativeLayout root because attach is false. The manual addView
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_smart_tab_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSmartTabBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // With only one lookup, any failure always reports smart_top_bar.
    missingId: {
      id = R.id.smart_top_bar;
      SmartTabLayout smartTopBar = rootView.findViewById(id);
      if (smartTopBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ProfileSmartTabBarBinding((RelativeLayout) rootView, smartTopBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
