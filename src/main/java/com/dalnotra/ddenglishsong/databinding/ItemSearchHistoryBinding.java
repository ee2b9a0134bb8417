/*
 * Holds the views of one inflated item_search_history layout: its ConstraintLayout root and seven
 * child views, among them a FlowLayout and a BoldTextView, each in a public final field. inflate
 * builds the layout and passes its root to bind. bind checks each child in turn and throws if any
 * is absent, so a built instance never holds a null field.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;
import com.dalnotra.ddenglishsong.view.BoldTextView;
import com.dalnotra.ddenglishsong.view.FlowLayout;

public final class ItemSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnSearchHistory;

  @NonNull
  public final ImageView btnSearchHot;

  @NonNull
  public final FlowLayout historyKeyFl;

  @NonNull
  public final TextView searchHistoryTitle;

  @NonNull
  public final RelativeLayout searchNotFound;

  @NonNull
  public final TextView tv01;

  @NonNull
  public final BoldTextView tvNotFound;

  /**
   * Only bind calls this, after all seven views have been found.
   */
  private ItemSearchHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnSearchHistory, @NonNull ImageView btnSearchHot,
      @NonNull FlowLayout historyKeyFl, @NonNull TextView searchHistoryTitle,
      @NonNull RelativeLayout searchNotFound, @NonNull TextView tv01,
      @NonNull BoldTextView tvNotFound) {
    this.rootView = rootView;
    this.btnSearchHistory = btnSearchHistory;
    this.btnSearchHot = btnSearchHot;
    this.historyKeyFl = historyKeyFl;
    this.searchHistoryTitle = searchHistoryTitle;
    this.searchNotFound = searchNotFound;
    this.tv01 = tv01;
    this.tvNotFound = tvNotFound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a detached root that has no layout params from a container.
   */
  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from parent while still
    // returning the root itself. When attachToParent is true the root is added here, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // The seven ids are tried in field order, so only the first missing one is reported. If
    // btn_search_hot and search_not_found are both absent, the message names btn_search_hot, and
    // search_not_found is never looked up.
    missingId: {
      id = R.id.btn_search_history;
      ImageView btnSearchHistory = rootView.findViewById(id);
      if (btnSearchHistory == null) {
        break missingId;
      }

      id = R.id.btn_search_hot;
      ImageView btnSearchHot = rootView.findViewById(id);
      if (btnSearchHot == null) {
        break missingId;
      }

      id = R.id.history_key_fl;
      FlowLayout historyKeyFl = rootView.findViewById(id);
      if (historyKeyFl == null) {
        break missingId;
      }

      id = R.id.search_history_title;
      TextView searchHistoryTitle = rootView.findViewById(id);
      if (searchHistoryTitle == null) {
        break missingId;
      }

      id = R.id.search_not_found;
      RelativeLayout searchNotFound = rootView.findViewById(id);
      if (searchNotFound == null) {
        break missingId;
      }

      id = R.id.tv_01;
      TextView tv01 = rootView.findViewById(id);
      if (tv01 == null) {
        break missingId;
      }

      id = R.id.tv_not_found;
      BoldTextView tvNotFound = rootView.findViewById(id);
      if (tvNotFound == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last, after every child lookup has passed; a root of
      // another type throws ClassCastException here.
      return new ItemSearchHistoryBinding((ConstraintLayout) rootView, btnSearchHistory,
          btnSearchHot, historyKeyFl, searchHistoryTitle, searchNotFound, tv01, tvNotFound);
    }
    // Looks up the entry name of the failed id for the error message, so the exception below names
    // the view rather than giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
