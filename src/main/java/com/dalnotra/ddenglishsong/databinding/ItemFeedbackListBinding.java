/*
 * Wraps item_feedback_list, a FrameLayout root holding one ImageView and two TextViews. Both
 * inflate overloads inflate the layout without attaching it, optionally add it to parent, and hand
 * the root to bind. bind looks up the three children in a fixed order and returns a binding only
 * when all are present; otherwise it throws a NullPointerException naming the first absent id.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;

public final class ItemFeedbackListBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView feedStateIv;

  @NonNull
  public final TextView feedbackAnswerTv;

  @NonNull
  public final TextView feedbackContentTv;

  private ItemFeedbackListBinding(@NonNull FrameLayout rootView, @NonNull ImageView feedStateIv,
      @NonNull TextView feedbackAnswerTv, @NonNull TextView feedbackContentTv) {
    this.rootView = rootView;
    this.feedStateIv = feedStateIv;
    this.feedbackAnswerTv = feedbackAnswerTv;
    this.feedbackContentTv = feedbackContentTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false so that inflate returns the FrameLayout root
    // rather than parent.
    View root = inflater.inflate(R.layout.item_feedback_list, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.feed_state_iv;
      ImageView feedStateIv = rootView.findViewById(id);
      if (feedStateIv == null) {
        break missingId;
      }

      id = R.id.feedback_answer_tv;
      TextView feedbackAnswerTv = rootView.findViewById(id);
      if (feedbackAnswerTv == null) {
        break missingId;
      }

      id = R.id.feedback_content_tv;
      TextView feedbackContentTv = rootView.findViewById(id);
      if (feedbackContentTv == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a FrameLayout.
      return new ItemFeedbackListBinding((FrameLayout) rootView, feedStateIv, feedbackAnswerTv,
          feedbackContentTv);
    }
    // For example, if feedback_answer_tv is missing, feed_state_iv was found but is dropped,
    // feedback_content_tv is never checked, and the message names feedback_answer_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
