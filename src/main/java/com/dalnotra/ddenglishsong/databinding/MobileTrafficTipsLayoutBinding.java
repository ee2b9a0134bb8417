/*
 * Holds references to four TextViews under a FrameLayout root. inflate inflates the layout and
 * passes the root to bind. bind looks up tv_left_btn, tv_right_btn, tv_subtitle and tv_title in
 * that order and stops at the first one that is absent. It then throws a NullPointerException
 * carrying that id's resource name. Once all four are found, they and the cast root go to the
 * private constructor.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;

public final class MobileTrafficTipsLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvLeftBtn;

  @NonNull
  public final TextView tvRightBtn;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private MobileTrafficTipsLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvLeftBtn, @NonNull TextView tvRightBtn, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvLeftBtn = tvLeftBtn;
    this.tvRightBtn = tvRightBtn;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobileTrafficTipsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobileTrafficTipsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the FrameLayout root, not parent, because attach is false. parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.mobile_traffic_tips_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobileTrafficTipsLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // For example, if tv_subtitle is missing, the first two lookups succeed, id becomes the
    // tv_subtitle id, and the break skips tv_title. The message then ends with a name of the form
    // package:id/tv_subtitle.
    missingId: {
      id = R.id.tv_left_btn;
      TextView tvLeftBtn = rootView.findViewById(id);
      if (tvLeftBtn == null) {
        break missingId;
      }

      id = R.id.tv_right_btn;
      TextView tvRightBtn = rootView.findViewById(id);
      if (tvRightBtn == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All four lookups succeeded. The cast throws ClassCastException when the root is not a
      // FrameLayout.
      return new MobileTrafficTipsLayoutBinding((FrameLayout) rootView, tvLeftBtn, tvRightBtn,
          tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
