/*
 * Binds a confirm dialog with a message, content text, a confirm button and three icon groups,
 * over a RelativeLayout root that doubles as container. inflate creates the layout and hands it to
 * bind, which finds the six children by ID in order. If one is missing, bind throws a
 * NullPointerException carrying the resource name of the first missing view. On success the
 * private constructor stores every view, so each field is non-null for the binding's life.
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
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;

public final class DialogPerIconConfirmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  /**
   * Same object as rootView; both come from the root passed to bind.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final LinearLayout locationIcon;

  @NonNull
  public final LinearLayout phoneIcon;

  @NonNull
  public final LinearLayout storageIcon;

  private DialogPerIconConfirmBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnConfirm, @NonNull RelativeLayout container,
      @NonNull TextView dialogContent, @NonNull TextView dialogMessage,
      @NonNull LinearLayout locationIcon, @NonNull LinearLayout phoneIcon,
      @NonNull LinearLayout storageIcon) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.container = container;
    this.dialogContent = dialogContent;
    this.dialogMessage = dialogMessage;
    this.locationIcon = locationIcon;
    this.phoneIcon = phoneIcon;
    this.storageIcon = storageIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPerIconConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout without a parent, so it is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPerIconConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. Attaching is left to the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_per_icon_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPerIconConfirmBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message when it is missing.
    int id;
    missingId: {
      // btn_confirm is looked up before the root cast, so a missing button is reported even when
      // the root type is wrong.
      id = R.id.btn_confirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout. This runs after the
      // btn_confirm check but before the other lookups.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.dialog_content;
      TextView dialogContent = rootView.findViewById(id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = rootView.findViewById(id);
      if (dialogMessage == null) {
        break missingId;
      }

      // location_icon, phone_icon and storage_icon are checked in that order, so a layout missing
      // several of them reports only the first.
      id = R.id.location_icon;
      LinearLayout locationIcon = rootView.findViewById(id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.phone_icon;
      LinearLayout phoneIcon = rootView.findViewById(id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.storage_icon;
      LinearLayout storageIcon = rootView.findViewById(id);
      if (storageIcon == null) {
        break missingId;
      }

      return new DialogPerIconConfirmBinding((RelativeLayout) rootView, btnConfirm, container,
          dialogContent, dialogMessage, locationIcon, phoneIcon, storageIcon);
    }
    // The message carries the full resource name, e.g. "com.dalnotra.ddenglishsong:id/phone_icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
