/*
 * Gives typed access to the four children of the user agreement dialog layout: the top image and
 * the tips, agree and disagree texts. Each inflate overload ends in bind, which looks up all four
 * by id inside the root. It throws a NullPointerException naming the first one not found, so a
 * returned binding never has an unset field.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;
import com.dalnotra.ddenglishsong.view.AspectRoundedImageView;

public final class DialogUserAgreementLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Assigning the lookup result to this type means the layout's ivTopBg node must be an
   * AspectRoundedImageView or a subclass; otherwise bind fails with a ClassCastException.
   */
  @NonNull
  public final AspectRoundedImageView ivTopBg;

  @NonNull
  public final TextView tvAgreeBtn;

  @NonNull
  public final TextView tvDisagreeBtn;

  @NonNull
  public final TextView tvTips;

  private DialogUserAgreementLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AspectRoundedImageView ivTopBg, @NonNull TextView tvAgreeBtn,
      @NonNull TextView tvDisagreeBtn, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.ivTopBg = ivTopBg;
    this.tvAgreeBtn = tvAgreeBtn;
    this.tvDisagreeBtn = tvDisagreeBtn;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserAgreementLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserAgreementLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only to get LayoutParams; attaching happens afterwards so the
    // returned view is the layout root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_user_agreement_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserAgreementLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The first failed lookup breaks out with id still set to that view's id, for example
    // R.id.tv_disagree_btn, and that id is then named in the exception.
    missingId: {
      id = R.id.ivTopBg;
      AspectRoundedImageView ivTopBg = rootView.findViewById(id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.tv_agree_btn;
      TextView tvAgreeBtn = rootView.findViewById(id);
      if (tvAgreeBtn == null) {
        break missingId;
      }

      id = R.id.tv_disagree_btn;
      TextView tvDisagreeBtn = rootView.findViewById(id);
      if (tvDisagreeBtn == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      return new DialogUserAgreementLayoutBinding((ConstraintLayout) rootView, ivTopBg,
          tvAgreeBtn, tvDisagreeBtn, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
