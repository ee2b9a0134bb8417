/*
 * A binding for the activity_permission layout whose three fields are nested LayoutItemMenuBinding
 * objects rather than plain views. bind finds each included root by id as a generic View and then
 * wraps it with LayoutItemMenuBinding.bind. The outer lookup stops with a NullPointerException
 * naming the first id it cannot find, before any later id is looked up.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;

public final class ActivityPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All three fields use the same binding type, and each one is bound to a different view id.
   */
  @NonNull
  public final LayoutItemMenuBinding systemLocationLay;

  @NonNull
  public final LayoutItemMenuBinding systemPhoneLay;

  @NonNull
  public final LayoutItemMenuBinding systemStoragLay;

  private ActivityPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutItemMenuBinding systemLocationLay,
      @NonNull LayoutItemMenuBinding systemPhoneLay,
      @NonNull LayoutItemMenuBinding systemStoragLay) {
    this.rootView = rootView;
    this.systemLocationLay = systemLocationLay;
    this.systemPhoneLay = systemPhoneLay;
    this.systemStoragLay = systemStoragLay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it
    int id;
    missingId: {
      id = R.id.system_location_lay;
      // The view is found as a plain View because only its id matters here;
      // LayoutItemMenuBinding.bind deals with what lies inside it.
      View systemLocationLay = rootView.findViewById(id);
      if (systemLocationLay == null) {
        break missingId;
      }
      // The nested bind runs before the next outer lookup, so any exception it throws stops this
      // method before the later ids are tried.
      LayoutItemMenuBinding binding_systemLocationLay = LayoutItemMenuBinding.bind(systemLocationLay);

      id = R.id.system_phone_lay;
      View systemPhoneLay = rootView.findViewById(id);
      if (systemPhoneLay == null) {
        break missingId;
      }
      LayoutItemMenuBinding binding_systemPhoneLay = LayoutItemMenuBinding.bind(systemPhoneLay);

      id = R.id.system_storag_lay;
      View systemStoragLay = rootView.findViewById(id);
      if (systemStoragLay == null) {
        break missingId;
      }
      LayoutItemMenuBinding binding_systemStoragLay = LayoutItemMenuBinding.bind(systemStoragLay);

      // This cast requires the top element of activity_permission to be a ConstraintLayout, or it
      // throws ClassCastException.
      return new ActivityPermissionBinding((ConstraintLayout) rootView, binding_systemLocationLay,
          binding_systemPhoneLay, binding_systemStoragLay);
    }
    // Only the outer ids reach this message. For example, a missing system_phone_lay is reported
    // by a name ending in id/system_phone_lay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
