/*
 * Binds the network error layout: an error image, a tip text and a retry text under a LinearLayout
 * root. inflate builds the layout and passes its root to bind, which checks the three children by
 * id and throws on the first one absent.
 */
package com.dalnotra.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.commonlib.R;

public final class ViewNetworkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Is the root itself, the same LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout commentErrorParentView;

  @NonNull
  public final TextView commentErrorTipRetryTxt;

  @NonNull
  public final TextView commentErrorTipTxt;

  @NonNull
  public final ImageView storyCommentErrorImage;

  private ViewNetworkBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout commentErrorParentView, @NonNull TextView commentErrorTipRetryTxt,
      @NonNull TextView commentErrorTipTxt, @NonNull ImageView storyCommentErrorImage) {
    this.rootView = rootView;
    this.commentErrorParentView = commentErrorParentView;
    this.commentErrorTipRetryTxt = commentErrorTipRetryTxt;
    this.commentErrorTipTxt = commentErrorTipTxt;
    this.storyCommentErrorImage = storyCommentErrorImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies LayoutParams here; when attachToParent is true the view is added by
    // hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.view_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNetworkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The error parent view is the root, so it needs no lookup and no id; the cast throws
      // ClassCastException before any lookup if the root is not a LinearLayout.
      LinearLayout commentErrorParentView = (LinearLayout) rootView;

      id = R.id.comment_error_tip_retry_txt;
      TextView commentErrorTipRetryTxt = rootView.findViewById(id);
      if (commentErrorTipRetryTxt == null) {
        break missingId;
      }

      id = R.id.comment_error_tip_txt;
      TextView commentErrorTipTxt = rootView.findViewById(id);
      if (commentErrorTipTxt == null) {
        break missingId;
      }

      id = R.id.story_comment_error_image;
      ImageView storyCommentErrorImage = rootView.findViewById(id);
      if (storyCommentErrorImage == null) {
        break missingId;
      }

      return new ViewNetworkBinding((LinearLayout) rootView, commentErrorParentView,
          commentErrorTipRetryTxt, commentErrorTipTxt, storyCommentErrorImage);
    }
    // id holds the last id tried, which is the one whose lookup returned null; its resource name
    // goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
