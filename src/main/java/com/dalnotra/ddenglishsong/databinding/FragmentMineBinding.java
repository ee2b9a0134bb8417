/*
 * Binds the mine fragment layout, whose ConstraintLayout root holds 24 required children: five
 * ConstraintLayout sections, five ImageViews, a ProgressBar, three RecyclerViews, a Space, seven
 * TextViews and two plain Views. Both inflate overloads build the view tree and pass its root to
 * bind. bind looks up each child by id in field declaration order and passes all of them to the
 * private constructor. The first lookup that returns null stops the process with a
 * NullPointerException naming that id, so a constructed binding has every field set and callers
 * can use the fields without null checks.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * The bound root. getRoot returns this same instance, which is also the view the children were
   * searched under.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCached;

  @NonNull
  public final ConstraintLayout clCleanCache;

  @NonNull
  public final ConstraintLayout clError;

  @NonNull
  public final ConstraintLayout clNoRecommend;

  @NonNull
  public final ConstraintLayout clRecommend;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final ImageView ivNoItem;

  @NonNull
  public final ImageView ivSelectAll;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final ProgressBar pbCacheSize;

  @NonNull
  public final RecyclerView rcyAlbum;

  @NonNull
  public final RecyclerView rcyRecommend;

  @NonNull
  public final RecyclerView rcyVideo;

  @NonNull
  public final Space spcaeTag;

  @NonNull
  public final TextView tvCachedSize;

  @NonNull
  public final TextView tvClearCache;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvNoCachedMessage;

  @NonNull
  public final TextView tvPlayMsg;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final View vStatusBar;

  @NonNull
  public final View vTag;

  /**
   * Takes the root and all 24 children in field order. Because it is private, it is reached only
   * from bind after every lookup has succeeded.
   */
  private FragmentMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCached, @NonNull ConstraintLayout clCleanCache,
      @NonNull ConstraintLayout clError, @NonNull ConstraintLayout clNoRecommend,
      @NonNull ConstraintLayout clRecommend, @NonNull ImageView ivError,
      @NonNull ImageView ivNoItem, @NonNull ImageView ivSelectAll, @NonNull ImageView ivSetting,
      @NonNull ImageView ivTopBg, @NonNull ProgressBar pbCacheSize, @NonNull RecyclerView rcyAlbum,
      @NonNull RecyclerView rcyRecommend, @NonNull RecyclerView rcyVideo, @NonNull Space spcaeTag,
      @NonNull TextView tvCachedSize, @NonNull TextView tvClearCache, @NonNull TextView tvDelete,
      @NonNull TextView tvFeedback, @NonNull TextView tvNoCachedMessage,
      @NonNull TextView tvPlayMsg, @NonNull TextView tvSelectAll, @NonNull View vStatusBar,
      @NonNull View vTag) {
    this.rootView = rootView;
    this.clCached = clCached;
    this.clCleanCache = clCleanCache;
    this.clError = clError;
    this.clNoRecommend = clNoRecommend;
    this.clRecommend = clRecommend;
    this.ivError = ivError;
    this.ivNoItem = ivNoItem;
    this.ivSelectAll = ivSelectAll;
    this.ivSetting = ivSetting;
    this.ivTopBg = ivTopBg;
    this.pbCacheSize = pbCacheSize;
    this.rcyAlbum = rcyAlbum;
    this.rcyRecommend = rcyRecommend;
    this.rcyVideo = rcyVideo;
    this.spcaeTag = spcaeTag;
    this.tvCachedSize = tvCachedSize;
    this.tvClearCache = tvClearCache;
    this.tvDelete = tvDelete;
    this.tvFeedback = tvFeedback;
    this.tvNoCachedMessage = tvNoCachedMessage;
    this.tvPlayMsg = tvPlayMsg;
    this.tvSelectAll = tvSelectAll;
    this.vStatusBar = vStatusBar;
    this.vTag = vTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams, and the
    // view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root LayoutParams of the parent's
    // type, while the returned view stays the layout root. Attaching here instead would make
    // inflate return the parent, and bind would receive the parent.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      // Taken only when attachToParent is true, which then requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so after a break it identifies the missing child for the
    // error message.
    int id;
    // Each lookup assigns id before calling findViewById, and a null result breaks out of this
    // labeled block straight to the throw. For example, if tvFeedback is absent, the earlier
    // lookups succeed, id is R.id.tvFeedback at the break, and tvNoCachedMessage through vTag are
    // never looked up.
    missingId: {
      id = R.id.clCached;
      ConstraintLayout clCached = rootView.findViewById(id);
      if (clCached == null) {
        break missingId;
      }

      id = R.id.clCleanCache;
      ConstraintLayout clCleanCache = rootView.findViewById(id);
      if (clCleanCache == null) {
        break missingId;
      }

      id = R.id.clError;
      ConstraintLayout clError = rootView.findViewById(id);
      if (clError == null) {
        break missingId;
      }

      id = R.id.clNoRecommend;
      ConstraintLayout clNoRecommend = rootView.findViewById(id);
      if (clNoRecommend == null) {
        break missingId;
      }

      id = R.id.clRecommend;
      ConstraintLayout clRecommend = rootView.findViewById(id);
      if (clRecommend == null) {
        break missingId;
      }

      id = R.id.ivError;
      ImageView ivError = rootView.findViewById(id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.ivNoItem;
      ImageView ivNoItem = rootView.findViewById(id);
      if (ivNoItem == null) {
        break missingId;
      }

      id = R.id.ivSelectAll;
      ImageView ivSelectAll = rootView.findViewById(id);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      ImageView ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ivTopBg;
      ImageView ivTopBg = rootView.findViewById(id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.pbCacheSize;
      ProgressBar pbCacheSize = rootView.findViewById(id);
      if (pbCacheSize == null) {
        break missingId;
      }

      // The three RecyclerViews are bound with no adapter or layout manager set here; code using
      // this binding must supply those before they show items.
      id = R.id.rcyAlbum;
      RecyclerView rcyAlbum = rootView.findViewById(id);
      if (rcyAlbum == null) {
        break missingId;
      }

      id = R.id.rcyRecommend;
      RecyclerView rcyRecommend = rootView.findViewById(id);
      if (rcyRecommend == null) {
        break missingId;
      }

      id = R.id.rcyVideo;
      RecyclerView rcyVideo = rootView.findViewById(id);
      if (rcyVideo == null) {
        break missingId;
      }

      id = R.id.spcaeTag;
      Space spcaeTag = rootView.findViewById(id);
      if (spcaeTag == null) {
        break missingId;
      }

      id = R.id.tvCachedSize;
      TextView tvCachedSize = rootView.findViewById(id);
      if (tvCachedSize == null) {
        break missingId;
      }

      id = R.id.tvClearCache;
      TextView tvClearCache = rootView.findViewById(id);
      if (tvClearCache == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvFeedback;
      TextView tvFeedback = rootView.findViewById(id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tvNoCachedMessage;
      TextView tvNoCachedMessage = rootView.findViewById(id);
      if (tvNoCachedMessage == null) {
        break missingId;
      }

      id = R.id.tvPlayMsg;
      TextView tvPlayMsg = rootView.findViewById(id);
      if (tvPlayMsg == null) {
        break missingId;
      }

      id = R.id.tvSelectAll;
      TextView tvSelectAll = rootView.findViewById(id);
      if (tvSelectAll == null) {
        break missingId;
      }

      // vStatusBar and vTag are found as plain View, so any view class in the layout satisfies
      // these two lookups, and only View methods are available on them without a cast.
      id = R.id.vStatusBar;
      View vStatusBar = rootView.findViewById(id);
      if (vStatusBar == null) {
        break missingId;
      }

      id = R.id.vTag;
      View vTag = rootView.findViewById(id);
      if (vTag == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; otherwise bind fails with a
      // ClassCastException even when all children were found.
      return new FragmentMineBinding((ConstraintLayout) rootView, clCached, clCleanCache, clError,
          clNoRecommend, clRecommend, ivError, ivNoItem, ivSelectAll, ivSetting, ivTopBg,
          pbCacheSize, rcyAlbum, rcyRecommend, rcyVideo, spcaeTag, tvCachedSize, tvClearCache,
          tvDelete, tvFeedback, tvNoCachedMessage, tvPlayMsg, tvSelectAll, vStatusBar, vTag);
    }
    // getResourceName yields a package-qualified name such as package:id/tvFeedback, so the
    // message identifies the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
