/*
 * Exposes the exit dialog's content area and its left, center and right buttons as typed fields
 * over a ConstraintLayout root. inflate creates the layout and forwards it to bind, which locates
 * the four children in a fixed order. If one is missing, bind throws a NullPointerException with
 * the resource name of the first missing view. Otherwise it builds the binding with all views
 * present.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;

public final class DialogExitAppLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView exitdialogCenterBtn;

  @NonNull
  public final LinearLayout exitdialogContent;

  @NonNull
  public final TextView exitdialogLeftBtn;

  @NonNull
  public final TextView exitdialogRightBtn;

  /**
   * Private, so each instance comes from bind after every lookup has returned non-null.
   */
  private DialogExitAppLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView exitdialogCenterBtn, @NonNull LinearLayout exitdialogContent,
      @NonNull TextView exitdialogLeftBtn, @NonNull TextView exitdialogRightBtn) {
    this.rootView = rootView;
    this.exitdialogCenterBtn = exitdialogCenterBtn;
    this.exitdialogContent = exitdialogContent;
    this.exitdialogLeftBtn = exitdialogLeftBtn;
    this.exitdialogRightBtn = exitdialogRightBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitAppLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitAppLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. When attachToParent is true the root is added
    // with addView, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_exit_app_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitAppLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message when it is missing.
    int id;
    // Each break leaves the block with id still set to the lookup that failed, and that id is what
    // the error path reports.
    missingId: {
      id = R.id.exitdialog_center_btn;
      TextView exitdialogCenterBtn = rootView.findViewById(id);
      if (exitdialogCenterBtn == null) {
        break missingId;
      }

      id = R.id.exitdialog_content;
      LinearLayout exitdialogContent = rootView.findViewById(id);
      if (exitdialogContent == null) {
        break missingId;
      }

      id = R.id.exitdialog_left_btn;
      TextView exitdialogLeftBtn = rootView.findViewById(id);
      if (exitdialogLeftBtn == null) {
        break missingId;
      }

      id = R.id.exitdialog_right_btn;
      TextView exitdialogRightBtn = rootView.findViewById(id);
      if (exitdialogRightBtn == null) {
        break missingId;
      }

      // Throws ClassCastException when the inflated root is not a ConstraintLayout; this is
      // checked only after the children are found.
      return new DialogExitAppLayoutBinding((ConstraintLayout) rootView, exitdialogCenterBtn,
          exitdialogContent, exitdialogLeftBtn, exitdialogRightBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Produces messages such as "Missing required view with ID:
    // com.dalnotra.ddenglishsong:id/exitdialog_left_btn".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
