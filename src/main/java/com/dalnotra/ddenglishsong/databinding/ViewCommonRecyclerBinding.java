/*
 * Wraps a layout whose root is itself a RecyclerView, so the recyclerView field and getRoot return
 * the same object. inflate passes the inflated root to bind, and bind only casts it. With no child
 * lookups, bind has no missing-id error, only the null check and the cast.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;

public final class ViewCommonRecyclerBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private ViewCommonRecyclerBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommonRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommonRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_common_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommonRecyclerBinding bind(@NonNull View rootView) {
    // The only check bind makes. A null root fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a RecyclerView. The same reference then fills
    // both constructor arguments.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new ViewCommonRecyclerBinding((RecyclerView) rootView, recyclerView);
  }
}
