/*
 * Binds one inflated item_video_player layout, keeping its ConstraintLayout root, a CardView, two
 * ImageViews and a TextView in final fields. clLayout is not looked up like the children; bind
 * takes it from the root, so rootView and clLayout refer to the same object. bind throws, naming
 * the first child it cannot find, so a returned binding has every field non-null.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;

public final class ItemVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLayout;

  @NonNull
  public final CardView cvImg;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivIsCached;

  @NonNull
  public final TextView tvName;

  private ItemVideoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLayout, @NonNull CardView cvImg, @NonNull ImageView ivImg,
      @NonNull ImageView ivIsCached, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clLayout = clLayout;
    this.cvImg = cvImg;
    this.ivImg = ivImg;
    this.ivIsCached = ivIsCached;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets the layout root, then adds that root to parent when
    // asked; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoPlayerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // The cast comes first, so a root that is not a ConstraintLayout throws ClassCastException
    // before any child is searched.
    missingId: {
      // The root view itself is the clLayout view.
      ConstraintLayout clLayout = (ConstraintLayout) rootView;

      // The four children are tried as cvImg, ivImg, ivIsCached, tvName; if ivImg and tvName are
      // both missing, the error names ivImg.
      id = R.id.cvImg;
      CardView cvImg = rootView.findViewById(id);
      if (cvImg == null) {
        break missingId;
      }

      id = R.id.ivImg;
      ImageView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.ivIsCached;
      ImageView ivIsCached = rootView.findViewById(id);
      if (ivIsCached == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as clLayout.
      return new ItemVideoPlayerBinding((ConstraintLayout) rootView, clLayout, cvImg, ivImg,
          ivIsCached, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
