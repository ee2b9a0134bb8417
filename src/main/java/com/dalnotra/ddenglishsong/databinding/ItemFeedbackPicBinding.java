/*
 * Wraps item_feedback_pic, a ConstraintLayout root with a single ImageView. Either inflate
 * overload inflates the layout, optionally attaches it, then calls bind. bind throws a
 * NullPointerException naming feedback_pic_iv if that view is absent.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;

public final class ItemFeedbackPicBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView feedbackPicIv;

  private ItemFeedbackPicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView feedbackPicIv) {
    this.rootView = rootView;
    this.feedbackPicIv = feedbackPicIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than parent because attachToRoot is false, and bind relies on
    // that.
    View root = inflater.inflate(R.layout.item_feedback_pic, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackPicBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.feedback_pic_iv;
      ImageView feedbackPicIv = rootView.findViewById(id);
      if (feedbackPicIv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemFeedbackPicBinding((ConstraintLayout) rootView, feedbackPicIv);
    }
    // Only feedback_pic_iv can be missing, so it is always the id named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
