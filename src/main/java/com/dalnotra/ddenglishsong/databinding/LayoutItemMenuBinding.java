/*
 * Holds direct references to the views of one menu-item layout whose root is a LinearLayout, so
 * callers can reach its two ImageViews and three TextViews without their own id lookups. Both
 * inflate overloads inflate the layout and pass its root to bind. bind finds each child by id
 * under that root and builds the instance through the private constructor. bind can also wrap a
 * view tree inflated elsewhere. An instance keeps only final view references, so it stays tied to
 * the one tree it was built from.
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

public final class LayoutItemMenuBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which narrows the ViewBinding return type from View to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView layoutitemmenuArrow;

  @NonNull
  public final TextView layoutitemmenuHit;

  @NonNull
  public final ImageView layoutitemmenuIcon;

  @NonNull
  public final TextView layoutitemmenuSubTxt;

  @NonNull
  public final TextView layoutitemmenuTxt;

  private LayoutItemMenuBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView layoutitemmenuArrow, @NonNull TextView layoutitemmenuHit,
      @NonNull ImageView layoutitemmenuIcon, @NonNull TextView layoutitemmenuSubTxt,
      @NonNull TextView layoutitemmenuTxt) {
    this.rootView = rootView;
    this.layoutitemmenuArrow = layoutitemmenuArrow;
    this.layoutitemmenuHit = layoutitemmenuHit;
    this.layoutitemmenuIcon = layoutitemmenuIcon;
    this.layoutitemmenuSubTxt = layoutitemmenuSubTxt;
    this.layoutitemmenuTxt = layoutitemmenuTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout_width and layout_height settings are not applied until the caller adds the view
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's root rather than the
    // parent, and parent only supplies layout params. Attaching happens by hand just below, so
    // attachToParent must be false whenever parent is null.
    View root = inflater.inflate(R.layout.layout_item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order and the first miss leaves the block, so only that id is reported.
    // If the arrow is found but layoutitemmenu_hit is not, id still holds the hit id, the last
    // three lookups never run, and the message ends with that view's name in the form
    // package:id/layoutitemmenu_hit.
    missingId: {
      id = R.id.layoutitemmenu_arrow;
      ImageView layoutitemmenuArrow = rootView.findViewById(id);
      if (layoutitemmenuArrow == null) {
        break missingId;
      }

      id = R.id.layoutitemmenu_hit;
      TextView layoutitemmenuHit = rootView.findViewById(id);
      if (layoutitemmenuHit == null) {
        break missingId;
      }

      id = R.id.layoutitemmenu_icon;
      ImageView layoutitemmenuIcon = rootView.findViewById(id);
      if (layoutitemmenuIcon == null) {
        break missingId;
      }

      id = R.id.layoutitemmenu_sub_txt;
      TextView layoutitemmenuSubTxt = rootView.findViewById(id);
      if (layoutitemmenuSubTxt == null) {
        break missingId;
      }

      id = R.id.layoutitemmenu_txt;
      TextView layoutitemmenuTxt = rootView.findViewById(id);
      if (layoutitemmenuTxt == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new LayoutItemMenuBinding((LinearLayout) rootView, layoutitemmenuArrow,
          layoutitemmenuHit, layoutitemmenuIcon, layoutitemmenuSubTxt, layoutitemmenuTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
