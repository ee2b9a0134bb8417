/*
 * Gives typed access to the views of the activity_play_setting layout. Either inflate overload
 * builds the layout and passes its root to bind. bind looks up five required ids under that root
 * and builds the binding only when all five are found; otherwise it throws. Once built, the
 * binding does not change, and every public field points into the same view tree that getRoot
 * returns.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;

/**
 * The constructor is private, so instances come only from bind, and a caller holding one can rely
 * on every field being non-null.
 */
public final class ActivityPlaySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout cacheWhilePlay;

  @NonNull
  public final SwitchCompat cacheWhilePlaySwitch;

  @NonNull
  public final RelativeLayout trafficCache;

  @NonNull
  public final SwitchCompat trafficCacheSwitch;

  @NonNull
  public final FrameLayout trafficCacheSwitchContainer;

  private ActivityPlaySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout cacheWhilePlay, @NonNull SwitchCompat cacheWhilePlaySwitch,
      @NonNull RelativeLayout trafficCache, @NonNull SwitchCompat trafficCacheSwitch,
      @NonNull FrameLayout trafficCacheSwitchContainer) {
    this.rootView = rootView;
    this.cacheWhilePlay = cacheWhilePlay;
    this.cacheWhilePlaySwitch = cacheWhilePlaySwitch;
    this.trafficCache = trafficCache;
    this.trafficCacheSwitch = trafficCacheSwitch;
    this.trafficCacheSwitchContainer = trafficCacheSwitchContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is not attached anywhere and there is no container from
    // which to build layout parameters for it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. The parent only
    // supplies layout parameters here, and attaching is done by the addView call below.
    View root = inflater.inflate(R.layout.activity_play_setting, parent, false);
    if (attachToParent) {
      // parent is declared nullable, but calling with attachToParent true and a null parent fails
      // here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlaySettingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. For example, if
      // cache_while_play is found but cache_while_play_switch is not, id holds
      // R.id.cache_while_play_switch at the break, and the two traffic views are never searched.
      id = R.id.cache_while_play;
      RelativeLayout cacheWhilePlay = rootView.findViewById(id);
      if (cacheWhilePlay == null) {
        break missingId;
      }

      id = R.id.cache_while_play_switch;
      SwitchCompat cacheWhilePlaySwitch = rootView.findViewById(id);
      if (cacheWhilePlaySwitch == null) {
        break missingId;
      }

      id = R.id.traffic_cache;
      RelativeLayout trafficCache = rootView.findViewById(id);
      if (trafficCache == null) {
        break missingId;
      }

      id = R.id.traffic_cache_switch;
      SwitchCompat trafficCacheSwitch = rootView.findViewById(id);
      if (trafficCacheSwitch == null) {
        break missingId;
      }

      id = R.id.traffic_cache_switch_container;
      FrameLayout trafficCacheSwitchContainer = rootView.findViewById(id);
      if (trafficCacheSwitchContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a ConstraintLayout.
      return new ActivityPlaySettingBinding((ConstraintLayout) rootView, cacheWhilePlay,
          cacheWhilePlaySwitch, trafficCache, trafficCacheSwitch, trafficCacheSwitchContainer);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
