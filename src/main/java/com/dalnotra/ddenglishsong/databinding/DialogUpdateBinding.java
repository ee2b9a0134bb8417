/*
 * Binds the update dialog layout to typed fields so callers reach each child without their own
 * lookups. Both inflate overloads end in bind, which finds every required child by id inside the
 * given root and hands them to the private constructor. A missing child makes bind throw before
 * any instance exists, so every field of a returned binding is set, and getRoot returns the
 * ConstraintLayout root unchanged.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;

/**
 * 版本更新
 */
public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgUpgradeBottom;

  @NonNull
  public final LinearLayout checkboxGroupLl;

  @NonNull
  public final ImageView closeUpgradeIv;

  @NonNull
  public final Space lineSpace;

  @NonNull
  public final TextView updateBtn;

  @NonNull
  public final CheckBox updateCheckBox;

  @NonNull
  public final TextView updateContentTv;

  @NonNull
  public final ImageView updateTitleIv;

  @NonNull
  public final TextView updateVersionTv;

  private DialogUpdateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgUpgradeBottom,
      @NonNull LinearLayout checkboxGroupLl, @NonNull ImageView closeUpgradeIv,
      @NonNull Space lineSpace, @NonNull TextView updateBtn, @NonNull CheckBox updateCheckBox,
      @NonNull TextView updateContentTv, @NonNull ImageView updateTitleIv,
      @NonNull TextView updateVersionTv) {
    this.rootView = rootView;
    this.bgUpgradeBottom = bgUpgradeBottom;
    this.checkboxGroupLl = checkboxGroupLl;
    this.closeUpgradeIv = closeUpgradeIv;
    this.lineSpace = lineSpace;
    this.updateBtn = updateBtn;
    this.updateCheckBox = updateCheckBox;
    this.updateContentTv = updateContentTv;
    this.updateTitleIv = updateTitleIv;
    this.updateVersionTv = updateVersionTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching LayoutParams. Attaching happens below
    // because inflating with attach set would return the parent, and bind would then receive the
    // parent instead of the layout root.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      // Taken only when attachToParent is true, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, and the first null breaks out of this block. If update_btn is
    // absent, id is still R.id.update_btn at the break and the later lookups are skipped.
    missingId: {
      id = R.id.bg_upgrade_bottom;
      ImageView bgUpgradeBottom = rootView.findViewById(id);
      if (bgUpgradeBottom == null) {
        break missingId;
      }

      id = R.id.checkbox_group_ll;
      LinearLayout checkboxGroupLl = rootView.findViewById(id);
      if (checkboxGroupLl == null) {
        break missingId;
      }

      id = R.id.close_upgrade_iv;
      ImageView closeUpgradeIv = rootView.findViewById(id);
      if (closeUpgradeIv == null) {
        break missingId;
      }

      id = R.id.line_space;
      Space lineSpace = rootView.findViewById(id);
      if (lineSpace == null) {
        break missingId;
      }

      id = R.id.update_btn;
      TextView updateBtn = rootView.findViewById(id);
      if (updateBtn == null) {
        break missingId;
      }

      id = R.id.update_check_box;
      CheckBox updateCheckBox = rootView.findViewById(id);
      if (updateCheckBox == null) {
        break missingId;
      }

      id = R.id.update_content_tv;
      TextView updateContentTv = rootView.findViewById(id);
      if (updateContentTv == null) {
        break missingId;
      }

      id = R.id.update_title_iv;
      ImageView updateTitleIv = rootView.findViewById(id);
      if (updateTitleIv == null) {
        break missingId;
      }

      id = R.id.update_version_tv;
      TextView updateVersionTv = rootView.findViewById(id);
      if (updateVersionTv == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; another root type fails here with a
      // ClassCastException.
      return new DialogUpdateBinding((ConstraintLayout) rootView, bgUpgradeBottom,
          checkboxGroupLl, closeUpgradeIv, lineSpace, updateBtn, updateCheckBox, updateContentTv,
          updateTitleIv, updateVersionTv);
    }
    // Turns the failing id into its package-qualified resource name, so the message names the view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
