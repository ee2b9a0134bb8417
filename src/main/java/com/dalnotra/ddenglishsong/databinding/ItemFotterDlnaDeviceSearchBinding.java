/*
 * Wraps item_fotter_dlna_device_search, a ConstraintLayout root holding a ProgressBar and a
 * TextView. Both inflate overloads inflate the layout unattached, optionally add it to parent, and
 * call bind. bind resolves both children and returns a binding, or throws with the first absent
 * id.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;

public final class ItemFotterDlnaDeviceSearchBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar ivDevice;

  @NonNull
  public final TextView tvSearch;

  private ItemFotterDlnaDeviceSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar ivDevice, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.ivDevice = ivDevice;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFotterDlnaDeviceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFotterDlnaDeviceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout's root, not parent.
    View root = inflater.inflate(R.layout.item_fotter_dlna_device_search, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails with NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFotterDlnaDeviceSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivDevice;
      // A view under ivDevice that is not a ProgressBar throws ClassCastException on this
      // assignment instead of taking the missing-view path.
      ProgressBar ivDevice = rootView.findViewById(id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root.
      return new ItemFotterDlnaDeviceSearchBinding((ConstraintLayout) rootView, ivDevice, tvSearch);
    }
    // If ivDevice is missing, tvSearch is never looked up and the message names ivDevice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
