/*
 * Gives typed access to the seven required views of the activity_search layout. The inflate
 * overloads create the layout and pass its root to bind. bind looks up each id in turn under the
 * root and returns a fully filled binding. At the first missing view it throws a
 * NullPointerException naming that id instead. The fields are final and point into the tree
 * returned by getRoot.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;

/**
 * Because the constructor is private, bind's checks are the only path to an instance.
 */
public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clearTextIv;

  /**
   * hotListRv and searchResultRv share a type but are bound to different ids, hot_list_rv and
   * search_result_rv. Swapping them in the constructor call would still compile.
   */
  @NonNull
  public final RecyclerView hotListRv;

  @NonNull
  public final LinearLayout searchEditGroup;

  @NonNull
  public final EditText searchEditor;

  @NonNull
  public final RecyclerView searchResultRv;

  /**
   * A ConstraintLayout nested inside the root, kept apart from rootView, which stays private.
   */
  @NonNull
  public final ConstraintLayout searchTopBar;

  @NonNull
  public final TextView searchTv;

  private ActivitySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clearTextIv, @NonNull RecyclerView hotListRv,
      @NonNull LinearLayout searchEditGroup, @NonNull EditText searchEditor,
      @NonNull RecyclerView searchResultRv, @NonNull ConstraintLayout searchTopBar,
      @NonNull TextView searchTv) {
    this.rootView = rootView;
    this.clearTextIv = clearTextIv;
    this.hotListRv = hotListRv;
    this.searchEditGroup = searchEditGroup;
    this.searchEditor = searchEditor;
    this.searchResultRv = searchResultRv;
    this.searchTopBar = searchTopBar;
    this.searchTv = searchTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither attached nor given layout parameters by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so the view is attached at most once, by the
    // addView below.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // Lookups follow this order and stop at the first miss. If search_editor and search_tv are
      // both missing, the message names search_editor, because the search never reaches search_tv.
      id = R.id.clear_text_iv;
      ImageView clearTextIv = rootView.findViewById(id);
      if (clearTextIv == null) {
        break missingId;
      }

      id = R.id.hot_list_rv;
      RecyclerView hotListRv = rootView.findViewById(id);
      if (hotListRv == null) {
        break missingId;
      }

      id = R.id.search_edit_group;
      LinearLayout searchEditGroup = rootView.findViewById(id);
      if (searchEditGroup == null) {
        break missingId;
      }

      id = R.id.search_editor;
      // The assignment casts the found view to EditText, so a view of another class with this id
      // throws ClassCastException rather than reporting it as missing.
      EditText searchEditor = rootView.findViewById(id);
      if (searchEditor == null) {
        break missingId;
      }

      id = R.id.search_result_rv;
      RecyclerView searchResultRv = rootView.findViewById(id);
      if (searchResultRv == null) {
        break missingId;
      }

      id = R.id.search_top_bar;
      ConstraintLayout searchTopBar = rootView.findViewById(id);
      if (searchTopBar == null) {
        break missingId;
      }

      id = R.id.search_tv;
      TextView searchTv = rootView.findViewById(id);
      if (searchTv == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ActivitySearchBinding((ConstraintLayout) rootView, clearTextIv, hotListRv,
          searchEditGroup, searchEditor, searchResultRv, searchTopBar, searchTv);
    }
    // Builds the message from the resource name of the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
