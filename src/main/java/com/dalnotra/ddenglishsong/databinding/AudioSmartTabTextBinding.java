/*
 * Binds the tab layout that holds an icon, an indicator and a title, giving typed access to those
 * three views under a LinearLayout root. inflate creates the views and delegates to bind, which
 * looks up each child by ID. It then either constructs the binding or throws with the resource
 * name of the first view it could not find.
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
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;

public final class AudioSmartTabTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tvTabIcon;

  @NonNull
  public final ImageView tvTabIndicator;

  @NonNull
  public final TextView tvTabTitle;

  private AudioSmartTabTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView tvTabIcon,
      @NonNull ImageView tvTabIndicator, @NonNull TextView tvTabTitle) {
    this.rootView = rootView;
    this.tvTabIcon = tvTabIcon;
    this.tvTabIndicator = tvTabIndicator;
    this.tvTabTitle = tvTabTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioSmartTabTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioSmartTabTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, so a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.audio_smart_tab_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSmartTabTextBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message when it is missing.
    int id;
    missingId: {
      // findViewById is generic, so if the layout's view class does not match ImageView the
      // assignment throws ClassCastException rather than yielding null.
      id = R.id.tv_tab_icon;
      ImageView tvTabIcon = rootView.findViewById(id);
      if (tvTabIcon == null) {
        break missingId;
      }

      id = R.id.tv_tab_indicator;
      ImageView tvTabIndicator = rootView.findViewById(id);
      if (tvTabIndicator == null) {
        break missingId;
      }

      id = R.id.tv_tab_title;
      TextView tvTabTitle = rootView.findViewById(id);
      if (tvTabTitle == null) {
        break missingId;
      }

      // The root cast happens only after all lookups succeed, so a root that is not a
      // LinearLayout, with all children present, throws ClassCastException here.
      return new AudioSmartTabTextBinding((LinearLayout) rootView, tvTabIcon, tvTabIndicator,
          tvTabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
