/*
 * Binds the video-player layout, a ConstraintLayout root, to forty-one public fields covering
 * containers, images, seek bars, text labels, pagers, a MotionLayout and a DalnoTraVideoView. The
 * inflate overloads create the tree and pass it to bind. bind fetches each id in turn and stops at
 * the first absent one, raising an exception that names it; otherwise it hands every reference to
 * the private constructor. The result is all or nothing: either every field holds a view found
 * under the root, or no instance is returned.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.dalnotra.ddenglishsong.R;
import com.dalnotra.ddenglishsong.view.ViewPagerTaggerView;
import com.dalnotra.videoplayerlib.DalnoTraVideoView;

public final class ActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name is the camel-cased form of the id; this field and newAdLayout are the only ones
   * whose ids are snake_case (banner_container, new_ad_layout), while every other id is spelled
   * exactly like its field.
   */
  @NonNull
  public final RelativeLayout bannerContainer;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout clDlna;

  @NonNull
  public final ConstraintLayout clFastSeekPosition;

  @NonNull
  public final ConstraintLayout clList;

  @NonNull
  public final ConstraintLayout clLock;

  @NonNull
  public final ConstraintLayout clWarn;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final ImageView ivAlbumIcon;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCurrentTag;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final ImageView ivErrorOrLoad;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivMode;

  @NonNull
  public final ImageView ivTV;

  @NonNull
  public final ImageView ivUnLock;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final LinearLayout newAdLayout;

  /**
   * sbPlayer and sbSound share a type, so if the layout swapped their ids, binding would still
   * succeed; only the id tells the two apart.
   */
  @NonNull
  public final SeekBar sbPlayer;

  @NonNull
  public final SeekBar sbSound;

  /**
   * Declared as plain View, so any widget class under this id is accepted, and the same holds for
   * viewStroke.
   */
  @NonNull
  public final View spaceTag;

  @NonNull
  public final TextView tvAlbumTag;

  @NonNull
  public final TextView tvChangeDevice;

  @NonNull
  public final TextView tvCurTime;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvExitDlna;

  @NonNull
  public final TextView tvFastSeekCurrent;

  @NonNull
  public final TextView tvFastSeekDuration;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNetTypeName;

  @NonNull
  public final TextView tvRecommendTag;

  @NonNull
  public final TextView tvSpaceCurTime;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final TextView tvWarnMessage;

  /**
   * This class comes from the videoplayerlib package rather than from the platform or AndroidX, so
   * that library must be on the classpath for this layout to inflate.
   */
  @NonNull
  public final DalnoTraVideoView videoView;

  @NonNull
  public final View viewStroke;

  @NonNull
  public final ViewPager vpList;

  @NonNull
  public final ViewPagerTaggerView vpTagger;

  /**
   * Argument order must match the return statement in bind. Many parameters share a type (five
   * ConstraintLayouts, eleven ImageViews, fourteen TextViews), so a swapped pair would compile and
   * put the wrong view in a field.
   */
  private ActivityVideoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout bannerContainer, @NonNull CardView cardView,
      @NonNull ConstraintLayout clDlna, @NonNull ConstraintLayout clFastSeekPosition,
      @NonNull ConstraintLayout clList, @NonNull ConstraintLayout clLock,
      @NonNull ConstraintLayout clWarn, @NonNull ImageView ivAction, @NonNull ImageView ivAlbumIcon,
      @NonNull ImageView ivBack, @NonNull ImageView ivBg, @NonNull ImageView ivCurrentTag,
      @NonNull ImageView ivDevice, @NonNull ImageView ivErrorOrLoad, @NonNull ImageView ivLock,
      @NonNull ImageView ivMode, @NonNull ImageView ivTV, @NonNull ImageView ivUnLock,
      @NonNull MotionLayout motionLayout, @NonNull LinearLayout newAdLayout,
      @NonNull SeekBar sbPlayer, @NonNull SeekBar sbSound, @NonNull View spaceTag,
      @NonNull TextView tvAlbumTag, @NonNull TextView tvChangeDevice, @NonNull TextView tvCurTime,
      @NonNull TextView tvDeviceName, @NonNull TextView tvExitDlna,
      @NonNull TextView tvFastSeekCurrent, @NonNull TextView tvFastSeekDuration,
      @NonNull TextView tvName, @NonNull TextView tvNetTypeName, @NonNull TextView tvRecommendTag,
      @NonNull TextView tvSpaceCurTime, @NonNull TextView tvTime, @NonNull TextView tvTotalTime,
      @NonNull TextView tvWarnMessage, @NonNull DalnoTraVideoView videoView,
      @NonNull View viewStroke, @NonNull ViewPager vpList,
      @NonNull ViewPagerTaggerView vpTagger) {
    // Each line only stores a reference, with no lookup or check; the non-null guarantee rests on
    // bind being the sole caller of this private constructor.
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.cardView = cardView;
    this.clDlna = clDlna;
    this.clFastSeekPosition = clFastSeekPosition;
    this.clList = clList;
    this.clLock = clLock;
    this.clWarn = clWarn;
    this.ivAction = ivAction;
    this.ivAlbumIcon = ivAlbumIcon;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.ivCurrentTag = ivCurrentTag;
    this.ivDevice = ivDevice;
    this.ivErrorOrLoad = ivErrorOrLoad;
    this.ivLock = ivLock;
    this.ivMode = ivMode;
    this.ivTV = ivTV;
    this.ivUnLock = ivUnLock;
    this.motionLayout = motionLayout;
    this.newAdLayout = newAdLayout;
    this.sbPlayer = sbPlayer;
    this.sbSound = sbSound;
    this.spaceTag = spaceTag;
    this.tvAlbumTag = tvAlbumTag;
    this.tvChangeDevice = tvChangeDevice;
    this.tvCurTime = tvCurTime;
    this.tvDeviceName = tvDeviceName;
    this.tvExitDlna = tvExitDlna;
    this.tvFastSeekCurrent = tvFastSeekCurrent;
    this.tvFastSeekDuration = tvFastSeekDuration;
    this.tvName = tvName;
    this.tvNetTypeName = tvNetTypeName;
    this.tvRecommendTag = tvRecommendTag;
    this.tvSpaceCurTime = tvSpaceCurTime;
    this.tvTime = tvTime;
    this.tvTotalTime = tvTotalTime;
    this.tvWarnMessage = tvWarnMessage;
    this.videoView = videoView;
    this.viewStroke = viewStroke;
    this.vpList = vpList;
    this.vpTagger = vpTagger;
  }

  /**
   * Returns the root narrowed to ConstraintLayout, the type bind cast it to, instead of the plain
   * View that ViewBinding declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes get no container from which to build
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach; a given parent only supplies layout parameters, and
    // attachment happens solely through addView, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a view is missing the exception is thrown with the
    // root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    // Lookups follow the alphabetical order of the field names, from bannerContainer to vpTagger.
    // If clLock and tvName are both missing, the message names clLock and tvName is never searched
    // for.
    missingId: {
      // findViewById searches rootView and all of its descendants, so each child may sit at any
      // depth below the root.
      id = R.id.banner_container;
      RelativeLayout bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.clDlna;
      ConstraintLayout clDlna = rootView.findViewById(id);
      if (clDlna == null) {
        break missingId;
      }

      id = R.id.clFastSeekPosition;
      ConstraintLayout clFastSeekPosition = rootView.findViewById(id);
      if (clFastSeekPosition == null) {
        break missingId;
      }

      id = R.id.clList;
      ConstraintLayout clList = rootView.findViewById(id);
      if (clList == null) {
        break missingId;
      }

      id = R.id.clLock;
      ConstraintLayout clLock = rootView.findViewById(id);
      if (clLock == null) {
        break missingId;
      }

      id = R.id.clWarn;
      ConstraintLayout clWarn = rootView.findViewById(id);
      if (clWarn == null) {
        break missingId;
      }

      id = R.id.ivAction;
      ImageView ivAction = rootView.findViewById(id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.ivAlbumIcon;
      ImageView ivAlbumIcon = rootView.findViewById(id);
      if (ivAlbumIcon == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivCurrentTag;
      ImageView ivCurrentTag = rootView.findViewById(id);
      if (ivCurrentTag == null) {
        break missingId;
      }

      id = R.id.ivDevice;
      ImageView ivDevice = rootView.findViewById(id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.ivErrorOrLoad;
      ImageView ivErrorOrLoad = rootView.findViewById(id);
      if (ivErrorOrLoad == null) {
        break missingId;
      }

      id = R.id.ivLock;
      ImageView ivLock = rootView.findViewById(id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.ivMode;
      ImageView ivMode = rootView.findViewById(id);
      if (ivMode == null) {
        break missingId;
      }

      id = R.id.ivTV;
      ImageView ivTV = rootView.findViewById(id);
      if (ivTV == null) {
        break missingId;
      }

      id = R.id.ivUnLock;
      ImageView ivUnLock = rootView.findViewById(id);
      if (ivUnLock == null) {
        break missingId;
      }

      id = R.id.motionLayout;
      // findViewById also checks the view it is called on, so this is a separate child unless the
      // root itself carries the motionLayout id.
      MotionLayout motionLayout = rootView.findViewById(id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.new_ad_layout;
      LinearLayout newAdLayout = rootView.findViewById(id);
      if (newAdLayout == null) {
        break missingId;
      }

      id = R.id.sbPlayer;
      SeekBar sbPlayer = rootView.findViewById(id);
      if (sbPlayer == null) {
        break missingId;
      }

      id = R.id.sbSound;
      SeekBar sbSound = rootView.findViewById(id);
      if (sbSound == null) {
        break missingId;
      }

      // Only presence is checked for this id, since the plain View type puts no class requirement
      // on it.
      id = R.id.spaceTag;
      View spaceTag = rootView.findViewById(id);
      if (spaceTag == null) {
        break missingId;
      }

      id = R.id.tvAlbumTag;
      TextView tvAlbumTag = rootView.findViewById(id);
      if (tvAlbumTag == null) {
        break missingId;
      }

      id = R.id.tvChangeDevice;
      TextView tvChangeDevice = rootView.findViewById(id);
      if (tvChangeDevice == null) {
        break missingId;
      }

      id = R.id.tvCurTime;
      TextView tvCurTime = rootView.findViewById(id);
      if (tvCurTime == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvExitDlna;
      TextView tvExitDlna = rootView.findViewById(id);
      if (tvExitDlna == null) {
        break missingId;
      }

      id = R.id.tvFastSeekCurrent;
      TextView tvFastSeekCurrent = rootView.findViewById(id);
      if (tvFastSeekCurrent == null) {
        break missingId;
      }

      id = R.id.tvFastSeekDuration;
      TextView tvFastSeekDuration = rootView.findViewById(id);
      if (tvFastSeekDuration == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNetTypeName;
      TextView tvNetTypeName = rootView.findViewById(id);
      if (tvNetTypeName == null) {
        break missingId;
      }

      id = R.id.tvRecommendTag;
      TextView tvRecommendTag = rootView.findViewById(id);
      if (tvRecommendTag == null) {
        break missingId;
      }

      id = R.id.tvSpaceCurTime;
      TextView tvSpaceCurTime = rootView.findViewById(id);
      if (tvSpaceCurTime == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTotalTime;
      TextView tvTotalTime = rootView.findViewById(id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.tvWarnMessage;
      TextView tvWarnMessage = rootView.findViewById(id);
      if (tvWarnMessage == null) {
        break missingId;
      }

      id = R.id.videoView;
      // The layout must declare exactly DalnoTraVideoView or a subclass under this id. Any other
      // class throws ClassCastException on assignment, and the same holds for vpTagger.
      DalnoTraVideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.viewStroke;
      View viewStroke = rootView.findViewById(id);
      if (viewStroke == null) {
        break missingId;
      }

      id = R.id.vpList;
      ViewPager vpList = rootView.findViewById(id);
      if (vpList == null) {
        break missingId;
      }

      id = R.id.vpTagger;
      // This is the last lookup, so reaching the constructor call means all forty-one ids resolved
      // to views of their declared types.
      ViewPagerTaggerView vpTagger = rootView.findViewById(id);
      if (vpTagger == null) {
        break missingId;
      }

      // The root cast is independent of the child lookups: a root that is not a ConstraintLayout
      // throws ClassCastException here even after every child was found.
      return new ActivityVideoPlayerBinding((ConstraintLayout) rootView, bannerContainer, cardView,
          clDlna, clFastSeekPosition, clList, clLock, clWarn, ivAction, ivAlbumIcon, ivBack, ivBg,
          ivCurrentTag, ivDevice, ivErrorOrLoad, ivLock, ivMode, ivTV, ivUnLock, motionLayout,
          newAdLayout, sbPlayer, sbSound, spaceTag, tvAlbumTag, tvChangeDevice, tvCurTime,
          tvDeviceName, tvExitDlna, tvFastSeekCurrent, tvFastSeekDuration, tvName, tvNetTypeName,
          tvRecommendTag, tvSpaceCurTime, tvTime, tvTotalTime, tvWarnMessage, videoView, viewStroke,
          vpList, vpTagger);
    }
    // getResourceName turns the stored int into its package:type/entry form, giving for example
    // "Missing required view with ID: com.dalnotra.ddenglishsong:id/tvName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
