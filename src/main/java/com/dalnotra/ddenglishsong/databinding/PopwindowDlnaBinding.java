/*
 * Holds references to sixteen views inside a ConstraintLayout-rooted layout: seven ImageViews, a
 * RecyclerView, seven TextViews and one plain View. inflate inflates the layout and passes the
 * root to bind. bind resolves each child by id in declaration order, so it keeps the views typed
 * and the ids in one place for callers. The first lookup that returns null ends the search, and
 * bind throws a NullPointerException naming that id. No partial instance is ever built. The
 * constructor stores the root and the sixteen found views.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;

public final class PopwindowDlnaBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout, so callers can reach ConstraintLayout methods
   * without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivBgStart;

  @NonNull
  public final ImageView ivLine12;

  @NonNull
  public final ImageView ivLine23;

  @NonNull
  public final ImageView ivManual1;

  @NonNull
  public final ImageView ivManual2;

  @NonNull
  public final ImageView ivManual3;

  /**
   * Found by the id recyclerView under the root. The binding only holds the reference; it sets no
   * adapter or layout manager.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvManual;

  @NonNull
  public final TextView tvSelectTv;

  @NonNull
  public final TextView tvSetWifi;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWarn1;

  @NonNull
  public final TextView tvWarn2;

  @NonNull
  public final TextView tvWarn3;

  /**
   * Typed as plain View, so the vContent lookup accepts a view of any class with that id. The
   * other lookups, by contrast, need a matching subclass at the call site.
   */
  @NonNull
  public final View vContent;

  private PopwindowDlnaBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivBgStart, @NonNull ImageView ivLine12, @NonNull ImageView ivLine23,
      @NonNull ImageView ivManual1, @NonNull ImageView ivManual2, @NonNull ImageView ivManual3,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvManual, @NonNull TextView tvSelectTv,
      @NonNull TextView tvSetWifi, @NonNull TextView tvTitle, @NonNull TextView tvWarn1,
      @NonNull TextView tvWarn2, @NonNull TextView tvWarn3, @NonNull View vContent) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivBgStart = ivBgStart;
    this.ivLine12 = ivLine12;
    this.ivLine23 = ivLine23;
    this.ivManual1 = ivManual1;
    this.ivManual2 = ivManual2;
    this.ivManual3 = ivManual3;
    this.recyclerView = recyclerView;
    this.tvManual = tvManual;
    this.tvSelectTv = tvSelectTv;
    this.tvSetWifi = tvSetWifi;
    this.tvTitle = tvTitle;
    this.tvWarn1 = tvWarn1;
    this.tvWarn2 = tvWarn2;
    this.tvWarn3 = tvWarn3;
    this.vContent = vContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowDlnaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowDlnaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the ConstraintLayout root, and parent contributes
    // only layout params. With attachToParent true, parent must not be null because addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.popwindow_dlna, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowDlnaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Sixteen lookups run in field order, from ivArrow to vContent. If, say, tvSetWifi is the
    // first view absent, the first eleven lookups have already succeeded. id then holds the
    // tvSetWifi id, and the remaining five lookups are skipped. The exception names only
    // tvSetWifi, even if later views are missing too.
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivBgStart;
      ImageView ivBgStart = rootView.findViewById(id);
      if (ivBgStart == null) {
        break missingId;
      }

      id = R.id.ivLine12;
      ImageView ivLine12 = rootView.findViewById(id);
      if (ivLine12 == null) {
        break missingId;
      }

      id = R.id.ivLine23;
      ImageView ivLine23 = rootView.findViewById(id);
      if (ivLine23 == null) {
        break missingId;
      }

      id = R.id.ivManual1;
      ImageView ivManual1 = rootView.findViewById(id);
      if (ivManual1 == null) {
        break missingId;
      }

      id = R.id.ivManual2;
      ImageView ivManual2 = rootView.findViewById(id);
      if (ivManual2 == null) {
        break missingId;
      }

      id = R.id.ivManual3;
      ImageView ivManual3 = rootView.findViewById(id);
      if (ivManual3 == null) {
        break missingId;
      }

      // findViewById is generic, so the RecyclerView type comes from the assignment target.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvManual;
      TextView tvManual = rootView.findViewById(id);
      if (tvManual == null) {
        break missingId;
      }

      id = R.id.tvSelectTv;
      TextView tvSelectTv = rootView.findViewById(id);
      if (tvSelectTv == null) {
        break missingId;
      }

      id = R.id.tvSetWifi;
      TextView tvSetWifi = rootView.findViewById(id);
      if (tvSetWifi == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWarn1;
      TextView tvWarn1 = rootView.findViewById(id);
      if (tvWarn1 == null) {
        break missingId;
      }

      id = R.id.tvWarn2;
      TextView tvWarn2 = rootView.findViewById(id);
      if (tvWarn2 == null) {
        break missingId;
      }

      id = R.id.tvWarn3;
      TextView tvWarn3 = rootView.findViewById(id);
      if (tvWarn3 == null) {
        break missingId;
      }

      // The last lookup, and the only one whose target type is plain View.
      id = R.id.vContent;
      View vContent = rootView.findViewById(id);
      if (vContent == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new PopwindowDlnaBinding((ConstraintLayout) rootView, ivArrow, ivBgStart, ivLine12,
          ivLine23, ivManual1, ivManual2, ivManual3, recyclerView, tvManual, tvSelectTv, tvSetWifi,
          tvTitle, tvWarn1, tvWarn2, tvWarn3, vContent);
    }
    // getResourceName turns the stored int id into a readable package:id/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
