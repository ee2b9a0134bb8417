/*
 * Binds a list dialog layout made of a LinearLayout root, a frame layout and a title text, with
 * the root also serving as container. bind resolves the frame and the title by ID and throws a
 * NullPointerException naming the first one that is absent. The root itself needs no lookup.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;

public final class DialogListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; both are the root cast in bind.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout dialogListFrame;

  @NonNull
  public final TextView dialogTitle;

  private DialogListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull LinearLayout dialogListFrame, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.container = container;
    this.dialogListFrame = dialogListFrame;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. If attachToParent is true the root is added
    // afterwards, and parent must not be null.
    View root = inflater.inflate(R.layout.dialog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message when it is missing.
    int id;
    missingId: {
      // The cast throws ClassCastException for a root that is not a LinearLayout, before any
      // lookup, so this failure comes before any missing-view error.
      LinearLayout container = (LinearLayout) rootView;

      // dialog_list_frame is checked before dialog_title, so with both absent the message names
      // dialog_list_frame.
      id = R.id.dialog_list_frame;
      LinearLayout dialogListFrame = rootView.findViewById(id);
      if (dialogListFrame == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      return new DialogListBinding((LinearLayout) rootView, container, dialogListFrame,
          dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
