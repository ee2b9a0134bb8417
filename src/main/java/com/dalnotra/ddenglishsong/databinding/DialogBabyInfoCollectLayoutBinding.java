/*
 * Gives typed access to the views of a dialog layout rooted in a RelativeLayout. The layout holds
 * gender choices, year and month pickers, a confirm button and several images. inflate builds the
 * tree, and bind collects thirteen required children by ID in a set order. The first absent child
 * stops the search, and its resource name goes into a NullPointerException. When all are found,
 * the private constructor stores them as final fields, so a binding never holds a null view.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;
import com.dalnotra.ddenglishsong.view.NumberPickerView;

public final class DialogBabyInfoCollectLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView babyBgIvTop;

  @NonNull
  public final ImageView babyInfoGender;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ImageView ivBirthday;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivFemale;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivMale;

  /**
   * pickerMonth and pickerYear are NumberPickerView instances. If the layout used a different
   * picker class, the typed lookup in bind would throw ClassCastException rather than return null.
   */
  @NonNull
  public final NumberPickerView pickerMonth;

  @NonNull
  public final NumberPickerView pickerYear;

  @NonNull
  public final TextView rbFemale;

  @NonNull
  public final TextView rbMale;

  /**
   * tvTitle is an ImageView, so code that sets it must use image calls, not setText.
   */
  @NonNull
  public final ImageView tvTitle;

  /**
   * Private, so only bind creates instances, and only after every null check has passed.
   */
  private DialogBabyInfoCollectLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView babyBgIvTop, @NonNull ImageView babyInfoGender,
      @NonNull TextView btnConfirm, @NonNull ImageView ivBirthday, @NonNull ImageView ivDelete,
      @NonNull ImageView ivFemale, @NonNull ImageView ivHeader, @NonNull ImageView ivMale,
      @NonNull NumberPickerView pickerMonth, @NonNull NumberPickerView pickerYear,
      @NonNull TextView rbFemale, @NonNull TextView rbMale, @NonNull ImageView tvTitle) {
    this.rootView = rootView;
    this.babyBgIvTop = babyBgIvTop;
    this.babyInfoGender = babyInfoGender;
    this.btnConfirm = btnConfirm;
    this.ivBirthday = ivBirthday;
    this.ivDelete = ivDelete;
    this.ivFemale = ivFemale;
    this.ivHeader = ivHeader;
    this.ivMale = ivMale;
    this.pickerMonth = pickerMonth;
    this.pickerYear = pickerYear;
    this.rbFemale = rbFemale;
    this.rbMale = rbMale;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBabyInfoCollectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is inflated detached and gets no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBabyInfoCollectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; the inflater always gets false. The view is then bound and,
    // if asked, added with addView below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_baby_info_collect_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBabyInfoCollectLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message when it is missing.
    int id;
    missingId: {
      // Lookups follow the field order, so a layout missing both picker_month and picker_year
      // reports only picker_month.
      id = R.id.baby_bg_iv_top;
      ImageView babyBgIvTop = rootView.findViewById(id);
      if (babyBgIvTop == null) {
        break missingId;
      }

      id = R.id.baby_info_gender;
      ImageView babyInfoGender = rootView.findViewById(id);
      if (babyInfoGender == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_birthday;
      ImageView ivBirthday = rootView.findViewById(id);
      if (ivBirthday == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_female;
      ImageView ivFemale = rootView.findViewById(id);
      if (ivFemale == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_male;
      ImageView ivMale = rootView.findViewById(id);
      if (ivMale == null) {
        break missingId;
      }

      id = R.id.picker_month;
      NumberPickerView pickerMonth = rootView.findViewById(id);
      if (pickerMonth == null) {
        break missingId;
      }

      id = R.id.picker_year;
      NumberPickerView pickerYear = rootView.findViewById(id);
      if (pickerYear == null) {
        break missingId;
      }

      id = R.id.rb_female;
      TextView rbFemale = rootView.findViewById(id);
      if (rbFemale == null) {
        break missingId;
      }

      id = R.id.rb_male;
      TextView rbMale = rootView.findViewById(id);
      if (rbMale == null) {
        break missingId;
      }

      id = R.id.tv_title;
      ImageView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only once every child is found, so a wrong root type shows as
      // ClassCastException and not as a missing-view error.
      return new DialogBabyInfoCollectLayoutBinding((RelativeLayout) rootView, babyBgIvTop,
          babyInfoGender, btnConfirm, ivBirthday, ivDelete, ivFemale, ivHeader, ivMale, pickerMonth,
          pickerYear, rbFemale, rbMale, tvTitle);
    }
    // The full resource name is reported rather than the raw int, e.g.
    // "com.dalnotra.ddenglishsong:id/picker_year".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
