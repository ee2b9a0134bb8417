/*
 * Binds the item_album_video_list_stick_title_layout header, whose FrameLayout root holds one
 * TextView. inflate expands the layout and delegates to bind. bind reuses the root as flVideoType
 * and finds the text view by id, then either constructs the binding or throws with the missing
 * id's name.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;

public final class ItemAlbumVideoListStickTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Alias of rootView, set from the same cast in bind.
   */
  @NonNull
  public final FrameLayout flVideoType;

  @NonNull
  public final TextView ivVideoType;

  private ItemAlbumVideoListStickTitleLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flVideoType, @NonNull TextView ivVideoType) {
    this.rootView = rootView;
    this.flVideoType = flVideoType;
    this.ivVideoType = ivVideoType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumVideoListStickTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumVideoListStickTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params for that parent without
    // attaching it; only the explicit addView below attaches it, and that call needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_album_video_list_stick_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumVideoListStickTitleLayoutBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The root must be a FrameLayout; otherwise this cast throws ClassCastException before the
      // text view is searched.
      FrameLayout flVideoType = (FrameLayout) rootView;

      id = R.id.iv_video_type;
      TextView ivVideoType = rootView.findViewById(id);
      if (ivVideoType == null) {
        break missingId;
      }

      return new ItemAlbumVideoListStickTitleLayoutBinding((FrameLayout) rootView, flVideoType,
          ivVideoType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
