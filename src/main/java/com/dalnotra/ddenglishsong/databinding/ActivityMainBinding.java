/*
 * A binding for the activity_main layout. inflate creates the tree, and bind then resolves two
 * RadioButtons, a FrameLayout, a ViewStub and a RadioGroup by id in that order and keeps them
 * beside the ConstraintLayout root. A missing id stops bind at once with a NullPointerException
 * naming that id, so a binding that is returned never has a null field.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton btnPhoneMainProfile;

  @NonNull
  public final RadioButton btnPhoneMainVideo;

  @NonNull
  public final FrameLayout containerLayout;

  /**
   * The stub is bound as it stands. Once it is inflated it removes itself from the hierarchy, so
   * this field no longer refers to a view in the tree, and the inflated content must be reached
   * another way.
   */
  @NonNull
  public final ViewStub ptrTips;

  @NonNull
  public final RadioGroup rgroupMainPhoneTab;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton btnPhoneMainProfile, @NonNull RadioButton btnPhoneMainVideo,
      @NonNull FrameLayout containerLayout, @NonNull ViewStub ptrTips,
      @NonNull RadioGroup rgroupMainPhoneTab) {
    this.rootView = rootView;
    this.btnPhoneMainProfile = btnPhoneMainProfile;
    this.btnPhoneMainVideo = btnPhoneMainVideo;
    this.containerLayout = containerLayout;
    this.ptrTips = ptrTips;
    this.rgroupMainPhoneTab = rgroupMainPhoneTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. The root is added afterwards
    // when requested, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it
    int id;
    // For example, if btn_phone_main_video is missing, the first lookup passes, the second breaks
    // out, and id still holds that button's id for the message below.
    missingId: {
      id = R.id.btn_phone_main_profile;
      RadioButton btnPhoneMainProfile = rootView.findViewById(id);
      if (btnPhoneMainProfile == null) {
        break missingId;
      }

      id = R.id.btn_phone_main_video;
      RadioButton btnPhoneMainVideo = rootView.findViewById(id);
      if (btnPhoneMainVideo == null) {
        break missingId;
      }

      id = R.id.container_layout;
      FrameLayout containerLayout = rootView.findViewById(id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.ptr_tips;
      ViewStub ptrTips = rootView.findViewById(id);
      if (ptrTips == null) {
        break missingId;
      }

      id = R.id.rgroup_main_phone_tab;
      RadioGroup rgroupMainPhoneTab = rootView.findViewById(id);
      if (rgroupMainPhoneTab == null) {
        break missingId;
      }

      // This cast requires the top element of activity_main to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new ActivityMainBinding((ConstraintLayout) rootView, btnPhoneMainProfile,
          btnPhoneMainVideo, containerLayout, ptrTips, rgroupMainPhoneTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
