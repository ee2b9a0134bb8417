/*
 * A binding for the activity_feedback layout. It resolves eleven views by id in a fixed order and
 * keeps them as final fields next to the ConstraintLayout root. inflate creates the view tree and
 * delegates to bind. bind stops at the first id it cannot find and throws a NullPointerException
 * naming that id, so callers never receive a binding with only some fields filled. The fields
 * include a RecyclerView, a SmartRefreshLayout, a BoldTextView title, and several image, text and
 * layout views.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;
import com.dalnotra.ddenglishsong.view.BoldTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addFeedbackBtn;

  @NonNull
  public final ConstraintLayout addFeedbackLy;

  @NonNull
  public final TextView feedbackDesTv;

  @NonNull
  public final RecyclerView feedbackListRv;

  @NonNull
  public final SmartRefreshLayout feedbackRefreshLayout;

  @NonNull
  public final BoldTextView feedbackTitle;

  @NonNull
  public final ImageView iconQuestionMark;

  @NonNull
  public final ImageView noDataIv;

  @NonNull
  public final TextView noDataTv;

  @NonNull
  public final LinearLayout noDataView;

  @NonNull
  public final ConstraintLayout questionListTitle;

  /**
   * Only bind calls this constructor, and it does so after every lookup has succeeded, so no
   * argument reaching it is null.
   */
  private ActivityFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addFeedbackBtn, @NonNull ConstraintLayout addFeedbackLy,
      @NonNull TextView feedbackDesTv, @NonNull RecyclerView feedbackListRv,
      @NonNull SmartRefreshLayout feedbackRefreshLayout, @NonNull BoldTextView feedbackTitle,
      @NonNull ImageView iconQuestionMark, @NonNull ImageView noDataIv, @NonNull TextView noDataTv,
      @NonNull LinearLayout noDataView, @NonNull ConstraintLayout questionListTitle) {
    this.rootView = rootView;
    this.addFeedbackBtn = addFeedbackBtn;
    this.addFeedbackLy = addFeedbackLy;
    this.feedbackDesTv = feedbackDesTv;
    this.feedbackListRv = feedbackListRv;
    this.feedbackRefreshLayout = feedbackRefreshLayout;
    this.feedbackTitle = feedbackTitle;
    this.iconQuestionMark = iconQuestionMark;
    this.noDataIv = noDataIv;
    this.noDataTv = noDataTv;
    this.noDataView = noDataView;
    this.questionListTitle = questionListTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. The root is added afterwards
    // when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it
    int id;
    // For example, if feedback_list_rv is absent, the first three lookups succeed and the fourth
    // breaks out. The remaining seven are never tried, so only that one id is reported even when
    // several are missing.
    missingId: {
      id = R.id.add_feedback_btn;
      // findViewById takes its target type from the variable, so a view with this id but a
      // different class throws ClassCastException instead of breaking out.
      ImageView addFeedbackBtn = rootView.findViewById(id);
      if (addFeedbackBtn == null) {
        break missingId;
      }

      id = R.id.add_feedback_ly;
      ConstraintLayout addFeedbackLy = rootView.findViewById(id);
      if (addFeedbackLy == null) {
        break missingId;
      }

      id = R.id.feedback_des_tv;
      TextView feedbackDesTv = rootView.findViewById(id);
      if (feedbackDesTv == null) {
        break missingId;
      }

      id = R.id.feedback_list_rv;
      RecyclerView feedbackListRv = rootView.findViewById(id);
      if (feedbackListRv == null) {
        break missingId;
      }

      id = R.id.feedback_refresh_layout;
      SmartRefreshLayout feedbackRefreshLayout = rootView.findViewById(id);
      if (feedbackRefreshLayout == null) {
        break missingId;
      }

      id = R.id.feedback_title;
      BoldTextView feedbackTitle = rootView.findViewById(id);
      if (feedbackTitle == null) {
        break missingId;
      }

      id = R.id.icon_question_mark;
      ImageView iconQuestionMark = rootView.findViewById(id);
      if (iconQuestionMark == null) {
        break missingId;
      }

      id = R.id.no_data_iv;
      ImageView noDataIv = rootView.findViewById(id);
      if (noDataIv == null) {
        break missingId;
      }

      id = R.id.no_data_tv;
      TextView noDataTv = rootView.findViewById(id);
      if (noDataTv == null) {
        break missingId;
      }

      id = R.id.no_data_view;
      LinearLayout noDataView = rootView.findViewById(id);
      if (noDataView == null) {
        break missingId;
      }

      id = R.id.question_list_title;
      ConstraintLayout questionListTitle = rootView.findViewById(id);
      if (questionListTitle == null) {
        break missingId;
      }

      // This cast requires the top element of activity_feedback to be a ConstraintLayout; any
      // other root class throws ClassCastException.
      return new ActivityFeedbackBinding((ConstraintLayout) rootView, addFeedbackBtn, addFeedbackLy,
          feedbackDesTv, feedbackListRv, feedbackRefreshLayout, feedbackTitle, iconQuestionMark,
          noDataIv, noDataTv, noDataView, questionListTitle);
    }
    // This is reached only through a break. The id is rendered as package:id/name, for example
    // ending in id/no_data_view, which tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
