/*
 * Binds the network error dialog: cancel and confirm buttons, a description text, a Space and a
 * title image under a ConstraintLayout root. inflate builds the views and calls bind, which
 * resolves the five children in order. The first absent child ends the search, and its resource
 * name is thrown in a NullPointerException. The private constructor runs only when all five exist,
 * so every public field is non-null.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;

public final class DialogNetErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView wifiCancelBtn;

  @NonNull
  public final TextView wifiConfirmBtn;

  @NonNull
  public final TextView wifiDesTv;

  /**
   * A Space draws nothing, but it is bound like the other views and must still exist in the
   * layout.
   */
  @NonNull
  public final Space wifiSpace;

  @NonNull
  public final ImageView wifiTitleIv;

  private DialogNetErrorBinding(@NonNull ConstraintLayout rootView, @NonNull TextView wifiCancelBtn,
      @NonNull TextView wifiConfirmBtn, @NonNull TextView wifiDesTv, @NonNull Space wifiSpace,
      @NonNull ImageView wifiTitleIv) {
    this.rootView = rootView;
    this.wifiCancelBtn = wifiCancelBtn;
    this.wifiConfirmBtn = wifiConfirmBtn;
    this.wifiDesTv = wifiDesTv;
    this.wifiSpace = wifiSpace;
    this.wifiTitleIv = wifiTitleIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNetErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNetErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root. The manual addView below runs only
    // when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_net_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNetErrorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message when it is missing.
    int id;
    missingId: {
      // The order of these lookups decides which ID is reported when more than one view is
      // missing.
      id = R.id.wifi_cancel_btn;
      TextView wifiCancelBtn = rootView.findViewById(id);
      if (wifiCancelBtn == null) {
        break missingId;
      }

      id = R.id.wifi_confirm_btn;
      TextView wifiConfirmBtn = rootView.findViewById(id);
      if (wifiConfirmBtn == null) {
        break missingId;
      }

      id = R.id.wifi_des_tv;
      TextView wifiDesTv = rootView.findViewById(id);
      if (wifiDesTv == null) {
        break missingId;
      }

      id = R.id.wifi_space;
      Space wifiSpace = rootView.findViewById(id);
      if (wifiSpace == null) {
        break missingId;
      }

      id = R.id.wifi_title_iv;
      ImageView wifiTitleIv = rootView.findViewById(id);
      if (wifiTitleIv == null) {
        break missingId;
      }

      // The ConstraintLayout cast is checked only here, after every lookup has succeeded.
      return new DialogNetErrorBinding((ConstraintLayout) rootView, wifiCancelBtn, wifiConfirmBtn,
          wifiDesTv, wifiSpace, wifiTitleIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Produces messages such as "Missing required view with ID:
    // com.dalnotra.ddenglishsong:id/wifi_space".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
