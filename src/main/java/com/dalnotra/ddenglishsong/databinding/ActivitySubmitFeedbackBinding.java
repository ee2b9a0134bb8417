/*
 * Wraps the feedback-submission layout, whose root is a ScrollView, and gives callers typed
 * references to its eight child views. Both inflate overloads build the view tree and then defer
 * to bind. bind looks up every child id and runs the private constructor only once each one is
 * found, so a returned instance never holds a null field. Callers either inflate new views or pass
 * bind a tree that was already inflated.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;

public final class ActivitySubmitFeedbackBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView editorNumTv;

  @NonNull
  public final EditText feedbackContentEditor;

  @NonNull
  public final RecyclerView feedbackPicRv;

  @NonNull
  public final TextView manGenderTv;

  @NonNull
  public final EditText phoneNumEditor;

  @NonNull
  public final TextView submitInfoBtn;

  @NonNull
  public final EditText userNameEditor;

  @NonNull
  public final TextView womenGenderTv;

  private ActivitySubmitFeedbackBinding(@NonNull ScrollView rootView,
      @NonNull TextView editorNumTv, @NonNull EditText feedbackContentEditor,
      @NonNull RecyclerView feedbackPicRv, @NonNull TextView manGenderTv,
      @NonNull EditText phoneNumEditor, @NonNull TextView submitInfoBtn,
      @NonNull EditText userNameEditor, @NonNull TextView womenGenderTv) {
    this.rootView = rootView;
    this.editorNumTv = editorNumTv;
    this.feedbackContentEditor = feedbackContentEditor;
    this.feedbackPicRv = feedbackPicRv;
    this.manGenderTv = manGenderTv;
    this.phoneNumEditor = phoneNumEditor;
    this.submitInfoBtn = submitInfoBtn;
    this.userNameEditor = userNameEditor;
    this.womenGenderTv = womenGenderTv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubmitFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubmitFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so a given parent only supplies layout parameters;
    // attachment happens solely through addView, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_submit_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubmitFeedbackBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    // Lookups follow the alphabetical order of the field names, so if feedback_pic_rv and
    // user_name_editor are both absent, the search stops at feedback_pic_rv and user_name_editor
    // is never looked up.
    missingId: {
      id = R.id.editor_num_tv;
      TextView editorNumTv = rootView.findViewById(id);
      if (editorNumTv == null) {
        break missingId;
      }

      id = R.id.feedback_content_editor;
      EditText feedbackContentEditor = rootView.findViewById(id);
      if (feedbackContentEditor == null) {
        break missingId;
      }

      id = R.id.feedback_pic_rv;
      RecyclerView feedbackPicRv = rootView.findViewById(id);
      if (feedbackPicRv == null) {
        break missingId;
      }

      id = R.id.man_gender_tv;
      TextView manGenderTv = rootView.findViewById(id);
      if (manGenderTv == null) {
        break missingId;
      }

      id = R.id.phone_num_editor;
      EditText phoneNumEditor = rootView.findViewById(id);
      if (phoneNumEditor == null) {
        break missingId;
      }

      id = R.id.submit_info_btn;
      TextView submitInfoBtn = rootView.findViewById(id);
      if (submitInfoBtn == null) {
        break missingId;
      }

      id = R.id.user_name_editor;
      EditText userNameEditor = rootView.findViewById(id);
      if (userNameEditor == null) {
        break missingId;
      }

      id = R.id.women_gender_tv;
      TextView womenGenderTv = rootView.findViewById(id);
      if (womenGenderTv == null) {
        break missingId;
      }

      // The root must itself be a ScrollView; any other root class throws ClassCastException here
      // even when every child was found.
      return new ActivitySubmitFeedbackBinding((ScrollView) rootView, editorNumTv,
          feedbackContentEditor, feedbackPicRv, manGenderTv, phoneNumEditor, submitInfoBtn,
          userNameEditor, womenGenderTv);
    }
    // getResourceName maps the int back to its full name, giving a message such as "Missing
    // required view with ID: com.dalnotra.ddenglishsong:id/feedback_pic_rv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
