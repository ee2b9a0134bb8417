/*
 * Holds typed references to the views of the activity base layout: a title bar with left back and
 * right action slots, a content frame, a scroll container, a network tip view and an included
 * loading view. The inflate methods build the layout and hand its root to bind. bind looks up each
 * required view by id and throws on the first one absent, so every public field is set once and is
 * never null. getRoot and the public rootView field return the same RelativeLayout.
 */
package com.dalnotra.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.commonlib.R;
import com.dalnotra.commonlib.view.NetworkTipView;

public final class ActivityBaseLayoutBinding implements ViewBinding {
  /**
   * Backs getRoot; bind passes the same view here as for the public rootView field.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final FrameLayout contentView;

  /**
   * Wraps the included loading layout in its own binding rather than holding the raw view, so its
   * child is reached as loadingView.ivNetworkTipLoadingAnim.
   */
  @NonNull
  public final ViewNetworkLoadingBinding loadingView;

  @NonNull
  public final NetworkTipView networkTipTxt;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final NestedScrollView statueLayoutContainer;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final FrameLayout topBarLeftActionFrame;

  @NonNull
  public final ImageView topBarLeftBackImage;

  @NonNull
  public final TextView topBarLeftTextBack;

  @NonNull
  public final LinearLayout topBarRightActionFrame;

  @NonNull
  public final ImageView topBarRightActionImage;

  @NonNull
  public final TextView topBarRightActionText;

  @NonNull
  public final TextView topBarTitle;

  @NonNull
  public final ImageView topBarTitleImg;

  /**
   * Private so that instances come only from bind, after every view has been found.
   */
  private ActivityBaseLayoutBinding(@NonNull RelativeLayout rootView_,
      @NonNull FrameLayout contentView, @NonNull ViewNetworkLoadingBinding loadingView,
      @NonNull NetworkTipView networkTipTxt, @NonNull RelativeLayout rootView,
      @NonNull NestedScrollView statueLayoutContainer, @NonNull RelativeLayout titleLayout,
      @NonNull FrameLayout topBar, @NonNull FrameLayout topBarLeftActionFrame,
      @NonNull ImageView topBarLeftBackImage, @NonNull TextView topBarLeftTextBack,
      @NonNull LinearLayout topBarRightActionFrame, @NonNull ImageView topBarRightActionImage,
      @NonNull TextView topBarRightActionText, @NonNull TextView topBarTitle,
      @NonNull ImageView topBarTitleImg) {
    this.rootView_ = rootView_;
    this.contentView = contentView;
    this.loadingView = loadingView;
    this.networkTipTxt = networkTipTxt;
    this.rootView = rootView;
    this.statueLayoutContainer = statueLayoutContainer;
    this.titleLayout = titleLayout;
    this.topBar = topBar;
    this.topBarLeftActionFrame = topBarLeftActionFrame;
    this.topBarLeftBackImage = topBarLeftBackImage;
    this.topBarLeftTextBack = topBarLeftTextBack;
    this.topBarRightActionFrame = topBarRightActionFrame;
    this.topBarRightActionImage = topBarRightActionImage;
    this.topBarRightActionText = topBarRightActionText;
    this.topBarTitle = topBarTitle;
    this.topBarTitleImg = topBarTitleImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityBaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build LayoutParams from, so the root's
    // layout attributes wait until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build matching LayoutParams, and adds the view itself
    // afterwards; when attachToParent is true, parent must not be null, as addView is called on
    // it.
    View root = inflater.inflate(R.layout.activity_base_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming exactly the view not
    // found; lookups run in this order, so with two views missing the earlier one is reported.
    missingId: {
      id = R.id.content_view;
      FrameLayout contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      View loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }
      // Binding the included layout here means a missing child inside it throws from the nested
      // bind with that child's id, before the later lookups run.
      ViewNetworkLoadingBinding binding_loadingView = ViewNetworkLoadingBinding.bind(loadingView);

      id = R.id.network_tip_txt;
      NetworkTipView networkTipTxt = rootView.findViewById(id);
      if (networkTipTxt == null) {
        break missingId;
      }

      // The root itself is the rootView field; the cast throws ClassCastException if the layout's
      // root is not a RelativeLayout, and it comes after three lookups, so a missing earlier view
      // is reported first.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.statue_layout_container;
      NestedScrollView statueLayoutContainer = rootView.findViewById(id);
      if (statueLayoutContainer == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.top_bar;
      FrameLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.topBar_left_action_frame;
      FrameLayout topBarLeftActionFrame = rootView.findViewById(id);
      if (topBarLeftActionFrame == null) {
        break missingId;
      }

      id = R.id.topBar_left_back_image;
      ImageView topBarLeftBackImage = rootView.findViewById(id);
      if (topBarLeftBackImage == null) {
        break missingId;
      }

      id = R.id.topBar_left_text_back;
      TextView topBarLeftTextBack = rootView.findViewById(id);
      if (topBarLeftTextBack == null) {
        break missingId;
      }

      id = R.id.topBar_right_action_frame;
      LinearLayout topBarRightActionFrame = rootView.findViewById(id);
      if (topBarRightActionFrame == null) {
        break missingId;
      }

      id = R.id.topBar_right_action_image;
      ImageView topBarRightActionImage = rootView.findViewById(id);
      if (topBarRightActionImage == null) {
        break missingId;
      }

      id = R.id.topBar_right_action_text;
      TextView topBarRightActionText = rootView.findViewById(id);
      if (topBarRightActionText == null) {
        break missingId;
      }

      id = R.id.topBar_title;
      TextView topBarTitle = rootView.findViewById(id);
      if (topBarTitle == null) {
        break missingId;
      }

      id = R.id.topBar_title_img;
      ImageView topBarTitleImg = rootView.findViewById(id);
      if (topBarTitleImg == null) {
        break missingId;
      }

      // The root is passed twice, once for getRoot and once for the public rootView field.
      return new ActivityBaseLayoutBinding((RelativeLayout) rootView, contentView,
          binding_loadingView, networkTipTxt, rootView_, statueLayoutContainer, titleLayout,
          topBar, topBarLeftActionFrame, topBarLeftBackImage, topBarLeftTextBack,
          topBarRightActionFrame, topBarRightActionImage, topBarRightActionText, topBarTitle,
          topBarTitleImg);
    }
    // Turns the numeric id into its full resource name, so a missing title_layout gives a message
    // ending in id/title_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
