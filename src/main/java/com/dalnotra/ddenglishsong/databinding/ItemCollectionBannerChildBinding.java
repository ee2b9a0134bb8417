/*
 * Wraps item_collection_banner_child, a ConstraintLayout root holding an ImageView, a BannerImage
 * and two TextViews. Both inflate overloads pass the inflated root to bind. bind resolves the four
 * children by id in declaration order and constructs the binding only if every one is present.
 * Otherwise it throws a NullPointerException carrying the first missing id's resource name.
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
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;
import com.dalnotra.ddenglishsong.view.BannerImage;

public final class ItemCollectionBannerChildBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bannerAlbumIv;

  @NonNull
  public final TextView bannerAlbumNameTv;

  @NonNull
  public final BannerImage bannerVideoIv;

  @NonNull
  public final TextView bannerVideoNameTv;

  private ItemCollectionBannerChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bannerAlbumIv, @NonNull TextView bannerAlbumNameTv,
      @NonNull BannerImage bannerVideoIv, @NonNull TextView bannerVideoNameTv) {
    this.rootView = rootView;
    this.bannerAlbumIv = bannerAlbumIv;
    this.bannerAlbumNameTv = bannerAlbumNameTv;
    this.bannerVideoIv = bannerVideoIv;
    this.bannerVideoNameTv = bannerVideoNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionBannerChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionBannerChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than parent, which is what
    // bind expects to receive.
    View root = inflater.inflate(R.layout.item_collection_banner_child, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionBannerChildBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.banner_album_iv;
      ImageView bannerAlbumIv = rootView.findViewById(id);
      if (bannerAlbumIv == null) {
        break missingId;
      }

      id = R.id.banner_album_name_tv;
      TextView bannerAlbumNameTv = rootView.findViewById(id);
      if (bannerAlbumNameTv == null) {
        break missingId;
      }

      id = R.id.banner_video_iv;
      // The generic findViewById result is assigned straight to BannerImage. A view of another
      // type under banner_video_iv fails with ClassCastException instead of taking the
      // missing-view path.
      BannerImage bannerVideoIv = rootView.findViewById(id);
      if (bannerVideoIv == null) {
        break missingId;
      }

      id = R.id.banner_video_name_tv;
      TextView bannerVideoNameTv = rootView.findViewById(id);
      if (bannerVideoNameTv == null) {
        break missingId;
      }

      // The root must really be a ConstraintLayout for this cast to succeed.
      return new ItemCollectionBannerChildBinding((ConstraintLayout) rootView, bannerAlbumIv,
          bannerAlbumNameTv, bannerVideoIv, bannerVideoNameTv);
    }
    // If, say, banner_video_name_tv is the only absent view, the first three lookups succeed and
    // are discarded, and the message names banner_video_name_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
