/*
 * Connects a ConsoleActivity's views to its fields and click handlers, and later clears those
 * fields. bind looks up each view by id through the Finder, casts it to the field's type and
 * stores it on the target. Three buttons instead get debounced click listeners that call back into
 * the activity's reset, addCounts and cleanCache. unbind nulls the nine view fields so the
 * activity stops holding them.
 */
package com.lorvevia.ergedd.ui.phone.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvevia.ergedd.R;

public class ConsoleActivity$$ViewBinder<T extends ConsoleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only labels the field in the error the Finder raises when this id is
    // absent from the layout or the cast fails.
    view = finder.findRequiredView(source, R.id.channel_test, "field 'channelTest'");
    target.channelTest = finder.castView(view, R.id.channel_test, "field 'channelTest'");
    view = finder.findRequiredView(source, R.id.sound_test, "field 'soundTest'");
    target.soundTest = finder.castView(view, R.id.sound_test, "field 'soundTest'");
    view = finder.findRequiredView(source, R.id.gdt_test, "field 'gdtTest'");
    target.gdtTest = finder.castView(view, R.id.gdt_test, "field 'gdtTest'");
    view = finder.findRequiredView(source, R.id.banner_test, "field 'bannerTest'");
    target.bannerTest = finder.castView(view, R.id.banner_test, "field 'bannerTest'");
    view = finder.findRequiredView(source, R.id.album_test, "field 'albumTest'");
    target.albumTest = finder.castView(view, R.id.album_test, "field 'albumTest'");
    view = finder.findRequiredView(source, R.id.recommend_album_test, "field 'recommandAlbumTest'");
    target.recommandAlbumTest = finder.castView(view, R.id.recommend_album_test, "field 'recommandAlbumTest'");
    view = finder.findRequiredView(source, R.id.dsp_splash_test, "field 'dspSplashTest'");
    target.dspSplashTest = finder.castView(view, R.id.dsp_splash_test, "field 'dspSplashTest'");
    view = finder.findRequiredView(source, R.id.dsp_banner_test, "field 'dspBannerTest'");
    target.dspBannerTest = finder.castView(view, R.id.dsp_banner_test, "field 'dspBannerTest'");
    view = finder.findRequiredView(source, R.id.new_mediaplayer, "field 'newMediaPlayer'");
    target.newMediaPlayer = finder.castView(view, R.id.new_mediaplayer, "field 'newMediaPlayer'");
    // The reset button is looked up only to attach its listener, so no field is stored for it and
    // unbind has nothing to clear.
    view = finder.findRequiredView(source, R.id.reset, "method 'reset'");
    // DebouncingOnClickListener drops repeat taps that arrive in quick succession, so one tap runs
    // reset once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
    view = finder.findRequiredView(source, R.id.add_play_counts, "method 'addCounts'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through because addCounts and cleanCache take a View, unlike
        // reset.
        target.addCounts(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.clean_cache, "method 'cleanCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanCache(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared; the click listeners set in bind stay attached to their views.
    target.channelTest = null;
    target.soundTest = null;
    target.gdtTest = null;
    target.bannerTest = null;
    target.albumTest = null;
    target.recommandAlbumTest = null;
    target.dspSplashTest = null;
    target.dspBannerTest = null;
    target.newMediaPlayer = null;
  }
}
