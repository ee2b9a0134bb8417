/*
 * Wraps the fragment_watch layout so callers reach its ten child views through typed final fields
 * instead of repeated lookups. The two inflate overloads expand the layout and hand the result to
 * bind, which finds each child by id in a fixed order and then calls the private constructor.
 * Callers can also call bind directly on a view that was inflated elsewhere. Every field is set
 * once in the constructor and never changes, so the same view objects stay reachable for as long
 * as the binding is held. A layout lacking any of the ten ids makes bind throw instead of
 * returning a partial binding.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;
import com.dalnotra.ddenglishsong.view.ImageSwitchAnimView;
import com.dalnotra.ddenglishsong.view.SupportViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class FragmentWatchBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot so the ViewBinding
   * contract returns it with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView babyAgeTv;

  @NonNull
  public final ImageView babySetIv;

  @NonNull
  public final SupportViewPagerFixed contentViewPage;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final SmartTabLayout smartTopBar;

  @NonNull
  public final Space spcaeTag;

  @NonNull
  public final ImageSwitchAnimView switchAnim;

  @NonNull
  public final View vStatusBar;

  @NonNull
  public final ImageView watchLogoIv;

  @NonNull
  public final LinearLayout watchTabLayout;

  private FragmentWatchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView babyAgeTv,
      @NonNull ImageView babySetIv, @NonNull SupportViewPagerFixed contentViewPage,
      @NonNull ImageView ivTopBg, @NonNull SmartTabLayout smartTopBar, @NonNull Space spcaeTag,
      @NonNull ImageSwitchAnimView switchAnim, @NonNull View vStatusBar,
      @NonNull ImageView watchLogoIv, @NonNull LinearLayout watchTabLayout) {
    this.rootView = rootView;
    this.babyAgeTv = babyAgeTv;
    this.babySetIv = babySetIv;
    this.contentViewPage = contentViewPage;
    this.ivTopBg = ivTopBg;
    this.smartTopBar = smartTopBar;
    this.spcaeTag = spcaeTag;
    this.switchAnim = switchAnim;
    this.vStatusBar = vStatusBar;
    this.watchLogoIv = watchLogoIv;
    this.watchTabLayout = watchTabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and nothing is
    // attached; the caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to that
    // parent, while attachment is left to the branch below.
    View root = inflater.inflate(R.layout.fragment_watch, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWatchBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Checks run in declaration order, so only the first missing id is reported; for example, if
      // baby_age_tv is found but baby_set_iv is not, id still holds baby_set_iv at the break and
      // the message names that id.
      id = R.id.baby_age_tv;
      TextView babyAgeTv = rootView.findViewById(id);
      if (babyAgeTv == null) {
        break missingId;
      }

      id = R.id.baby_set_iv;
      ImageView babySetIv = rootView.findViewById(id);
      if (babySetIv == null) {
        break missingId;
      }

      id = R.id.content_view_page;
      SupportViewPagerFixed contentViewPage = rootView.findViewById(id);
      if (contentViewPage == null) {
        break missingId;
      }

      id = R.id.ivTopBg;
      ImageView ivTopBg = rootView.findViewById(id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.smart_top_bar;
      SmartTabLayout smartTopBar = rootView.findViewById(id);
      if (smartTopBar == null) {
        break missingId;
      }

      id = R.id.spcaeTag;
      Space spcaeTag = rootView.findViewById(id);
      if (spcaeTag == null) {
        break missingId;
      }

      id = R.id.switch_anim;
      ImageSwitchAnimView switchAnim = rootView.findViewById(id);
      if (switchAnim == null) {
        break missingId;
      }

      id = R.id.vStatusBar;
      View vStatusBar = rootView.findViewById(id);
      if (vStatusBar == null) {
        break missingId;
      }

      id = R.id.watch_logo_iv;
      ImageView watchLogoIv = rootView.findViewById(id);
      if (watchLogoIv == null) {
        break missingId;
      }

      id = R.id.watch_tab_layout;
      LinearLayout watchTabLayout = rootView.findViewById(id);
      if (watchTabLayout == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException even when all ten children were found.
      return new FragmentWatchBinding((ConstraintLayout) rootView, babyAgeTv, babySetIv,
          contentViewPage, ivTopBg, smartTopBar, spcaeTag, switchAnim, vStatusBar, watchLogoIv,
          watchTabLayout);
    }
    // getResourceName turns the int id into its package:type/name form, so the exception text
    // names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
