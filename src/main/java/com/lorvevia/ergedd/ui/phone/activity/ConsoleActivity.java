/*
 * Provides a lab screen where a tester flips feature switches held in ConfigManager, adds to the
 * saved play count, or clears the cache. Each CheckBox mirrors one config entry. bindCheckBox or
 * bindCheckBoxVariant reads the stored value, sets the box while no listener is attached, then
 * attaches a listener that writes any later change back. Variant builds bind the ad and splash
 * boxes to different config keys than other builds. reset clears the config and rebinds every box
 * so the screen matches the values that remain.
 */
package com.lorvevia.ergedd.ui.phone.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvevia.ergedd.App;
import com.lorvevia.ergedd.AppSettings;
import com.lorvevia.ergedd.R;
import com.lorvevia.ergedd.ui.base.BaseActivity;
import com.lorvevia.ergedd.util.AppUtils;
import com.lorvevia.ergedd.util.ConfigManager;

/**
 * Description：实验室工具
 */
public class ConsoleActivity extends BaseActivity {
    @Bind(R.id.channel_test)
    CheckBox channelTest;
    @Bind(R.id.sound_test)
    CheckBox soundTest;
    @Bind(R.id.gdt_test)
    CheckBox gdtTest;
    @Bind(R.id.banner_test)
    CheckBox bannerTest;
    @Bind(R.id.album_test)
    CheckBox albumTest;
    @Bind(R.id.recommend_album_test)
    CheckBox recommandAlbumTest;
    @Bind(R.id.dsp_splash_test)
    CheckBox dspSplashTest;
    @Bind(R.id.dsp_banner_test)
    CheckBox dspBannerTest;
    @Bind(R.id.new_mediaplayer)
    CheckBox newMediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_console);
        // Fields stay null until this bind call, so it has to come before initCheckBoxes.
        ButterKnife.bind(this);
        initCheckBoxes();
        initTopBar(true);
    }

    private void initCheckBoxes() {
        bindCheckBox(ConfigManager.CHANNEL_TEST, channelTest);
        bindCheckBox(ConfigManager.SOUND_TEST, soundTest);
        bindCheckBox(ConfigManager.ALBUM_TEST, albumTest);
        bindCheckBox(ConfigManager.RECOMMEND_ALBUM_TEST, recommandAlbumTest);
        bindCheckBox(ConfigManager.BANNER_TEST, bannerTest);
        bindCheckBox(ConfigManager.NEW_MEDIAPLAYER, newMediaPlayer);
        // gdtTest and dspBannerTest share one key and differ only in the variant they write.
        // Checking gdtTest stores "A", and then checking dspBannerTest stores "C" over it.
        // Unchecking either one stores an empty string for both.
        if (App.isVariantBuild()) {
            bindCheckBoxVariant(ConfigManager.VARIANT_AD_TEST, gdtTest, "A");
            bindCheckBoxVariant(ConfigManager.VARIANT_AD_TEST, dspBannerTest, "C");
            bindCheckBox(ConfigManager.VARIANT_SPLASH_TEST, dspSplashTest);
        } else {
            bindCheckBoxVariant(ConfigManager.AD_TEST, gdtTest, "A");
            bindCheckBoxVariant(ConfigManager.AD_TEST, dspBannerTest, "C");
            bindCheckBox(ConfigManager.SPLASH_TEST, dspSplashTest);
        }

    }

    @OnClick(R.id.reset)
    public void reset() {
        ConfigManager.getInstance().reset();
        // The boxes must be rebound because reset changes the stored values without touching the
        // widgets.
        initCheckBoxes();
    }

    private void bindCheckBox(String name, CheckBox checkbox) {
        String value = ConfigManager.getInstance().getValue(name);
        // The listener is detached first so setChecked does not call onSwitchChanged. Otherwise a
        // state taken from the isEnabled default would be written back as "A" or "B" and pinned.
        checkbox.setOnCheckedChangeListener(null);
        // "A" forces the switch on, "B" forces it off, anything else uses the default state
        if (value.equals("A")) {
            checkbox.setChecked(true);
        } else if (value.equals("B")) {
            checkbox.setChecked(false);
        } else {
            // A stored value other than "A" or "B" leaves the box following ConfigManager's
            // isEnabled result for that name.
            checkbox.setChecked(ConfigManager.getInstance().isEnabled(name));
        }
        checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChanged(name, buttonView, isChecked));
    }

    static void onSwitchChanged(String name, CompoundButton buttonView, boolean isChecked) {
        // Once the user toggles a box, the key holds "A" or "B", so the box is forced on or off
        // from then on rather than following isEnabled.
        ConfigManager.getInstance().setValue(name, isChecked ? "A" : "B");
    }


    private void bindCheckBoxVariant(String name, CheckBox checkbox, String variant) {
        checkbox.setOnCheckedChangeListener(null);
        // The box shows checked only when isVariant reports that this key currently matches this
        // box's variant string.
        checkbox.setChecked(ConfigManager.getInstance().isVariant(name, variant));
        checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> onVariantChanged(name, variant, buttonView, isChecked));
    }

    static void onVariantChanged(String name, String variant, CompoundButton buttonView, boolean isChecked) {
        // Unchecking writes an empty string rather than "B", clearing the shared key for every box
        // bound to it.
        ConfigManager.getInstance().setValue(name, isChecked ? variant : "");
    }

    @OnClick(R.id.add_play_counts)
    public void addCounts(View v) {
        AppUtils.handleClick(v);
        long count = AppSettings.getInstance(this).getPlayCount();
        // The count is read and written back plus 100, so each tap raises it by exactly 100, for
        // example 250 to 350.
        AppSettings.getInstance(this).setPlayCount(count + 100);
        Toast.makeText(this, "+100", Toast.LENGTH_SHORT).show();

    }

    @OnClick(R.id.clean_cache)
    public void cleanCache(View v) {
        AppUtils.handleClick(v);
        AppUtils.clearCache();
    }

}
