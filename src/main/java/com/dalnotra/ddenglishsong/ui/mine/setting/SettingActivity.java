/*
 * Settings screen. It shows the stored sleep, tab-sound, rest-reminder, get-up and bedtime choices
 * from Preferences, then wires each control to write its changes back. initView shows the states
 * before setting the listeners, and the two time labels are filled at the end of setListeners.
 * Picker dialogs pass each choice as a label and a millisecond value kept as strings, which the
 * callbacks parse back to long. The screen also opens player and privacy settings, the two
 * agreement pages and the store page, and tracks a page view.
 */
package com.dalnotra.ddenglishsong.ui.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.dalnotra.commonlib.base.mvp.BasePresenter;
import com.dalnotra.commonlib.base.mvp.MvpView;
import com.dalnotra.commonlib.util.ToastUtil;
import com.dalnotra.ddenglishsong.BuildConfig;
import com.dalnotra.ddenglishsong.R;
import com.dalnotra.ddenglishsong.base.BaseActivity;
import com.dalnotra.ddenglishsong.constant.Constants;
import com.dalnotra.ddenglishsong.databinding.ActivitySettingBinding;
import com.dalnotra.ddenglishsong.ui.mine.privacy.PrivacySetActivity;
import com.dalnotra.ddenglishsong.util.Preferences;
import com.dalnotra.ddenglishsong.util.TrackUtil;
import com.dalnotra.ddenglishsong.util.Utility;
import com.dalnotra.ddenglishsong.view.ZZListDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SettingActivity extends BaseActivity<BasePresenter<MvpView>, ActivitySettingBinding> {
    /**
     * Page key sent with the tracked view event.
     */
    private String pageName = "setting";

    public static void start(Context context) {
        // A null context is ignored.
        if (context != null) {
            context.startActivity(new Intent(context, SettingActivity.class));
        }
    }

    @Override
    public BasePresenter<MvpView> obtainPresenter() {
        // The screen needs no presenter logic of its own, only the base attach and detach
        // handling.
        return new BasePresenter<>();
    }

    @Override
    protected ActivitySettingBinding getViewBinding() {
        return ActivitySettingBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // The order matters: the states are shown before the listeners that change them are set.
        super.initView();
        initDefaultTitle(getString(R.string.setting));
        initToggleStates();
        setListeners();
        // The view event is tracked each time initView runs, once per screen creation.
        TrackUtil.trackEvent(pageName, "view");
    }

    /**
     * Nothing to load here: every value comes from Preferences in initView.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    private void initToggleStates() {
        Preferences preferences = Preferences.getPreferences();
        // This runs before setListeners, so setting the checked state fires no listener and writes
        // nothing back.
        binding.sleepToggle.setChecked(preferences.getSleepControl());
        if (binding.sleepToggle.isChecked()) {
            binding.timeContainer.setVisibility(View.VISIBLE);
        } else {
            binding.timeContainer.setVisibility(View.GONE);
        }
        // The tab sound is on unless it was switched off here.
        binding.settingSoundEnable.setChecked(!preferences.getBooleanByKey("key_tab_sound_off"));
        // The rest time is stored in milliseconds; restLabel shows 1800000 as 30 minutes and 0 as
        // the off text.
        binding.restText.setText(restLabel(preferences.getRestTime()));
        binding.tvAppVersion.setText("v" + BuildConfig.VERSION_NAME);
    }

    private void setListeners() {
        binding.playerSetting.setOnClickListener(v -> PlaySettingActivity.Companion.startActivity(this));
        binding.privacySet.setOnClickListener(v -> PrivacySetActivity.Companion.start(this));
        binding.phoneUserAgreement.setOnClickListener(v ->
                Utility.goWebPage(this, Constants.USER_AGREEMENT_URL, getString(R.string.user_agreement)));
        binding.privacyProtocol.setOnClickListener(v ->
                Utility.goWebPage(this, Constants.USER_PRIVICY_URL, getString(R.string.privacy_agreement)));

        // Showing or hiding timeContainer here repeats the rule in initToggleStates, so the two
        // must stay in step.
        binding.sleepToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Preferences.getPreferences().setSleepControl(isChecked);
            binding.timeContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });
        // The key stores the inverse of the switch, so checking it saves false and
        // initToggleStates negates it back to true.
        binding.settingSoundEnable.setOnCheckedChangeListener((buttonView, isChecked) ->
                Preferences.getPreferences().setBooleanByKey("key_tab_sound_off", !isChecked));

        binding.phoneSettingScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivity throws ActivityNotFoundException when no app handles the market
                // URI; the catch keeps the tap from crashing the screen.
                try {
                    Uri uri = Uri.parse("market://details?id=com.lorvevia.english");
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(goToMarket);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        binding.settingRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> keys = new ArrayList<>();
                List<String> values = new ArrayList<>();
                // Each choice becomes a label and its milliseconds as a string: 45 gives "45分钟"
                // and "2700000", and 0 gives the off label and "0".
                for (long minutes : REST_MINUTES) {
                    keys.add(restLabel(minutes * 60000L));
                    values.add(String.valueOf(minutes * 60000L));
                }
                new ZZListDialog(SettingActivity.this, "选择休息提醒时间", keys, values, (index, value) -> {
                    // Long.valueOf parses back the string built above, so every value must stay
                    // numeric.
                    long mms = Long.valueOf(value);
                    binding.restText.setText(restLabel(mms));
                    Preferences.getPreferences().setRestTime(mms);
                }).show();
            }
        });

        binding.getUpSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> keys = new ArrayList<>();
                List<String> values = new ArrayList<>();
                // keys and values pair by position, so both lists must keep the same order and
                // length.
                keys.add("06:00");
                keys.add("06:30");
                keys.add("07:00");
                keys.add("07:30");
                keys.add("08:00");
                keys.add("08:30");
                keys.add("09:00");
                // milliseconds since midnight
                values.add(String.valueOf(21600000L));
                // Each value is the label's time in milliseconds: 06:30 is (6*60+30)*60000 =
                // 23400000.
                values.add(String.valueOf(23400000L));
                values.add(String.valueOf(25200000L));
                values.add(String.valueOf(27000000L));
                values.add(String.valueOf(28800000L));
                values.add(String.valueOf(30600000L));
                values.add(String.valueOf(32400000L));
                new ZZListDialog(SettingActivity.this, "选择起床时间", keys, values, (index, value) -> {
                    long mms = Long.valueOf(value);
                    // These values are whole minutes, so formatTime prints them exactly as their
                    // labels.
                    String selectValue = formatTime(mms);
                    ToastUtil.show("起床时间已更新: " + selectValue);
                    binding.getUpTimeValue.setText(selectValue);
                    Preferences.getPreferences().setGetUpTime(mms);
                }).show();
            }
        });

        binding.sleepSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> keys = new ArrayList<>();
                List<String> values = new ArrayList<>();
                keys.add("21:00");
                keys.add("21:30");
                keys.add("22:00");
                keys.add("22:30");
                keys.add("23:00");
                keys.add("23:30");
                keys.add("24:00");
                // milliseconds since midnight
                values.add(String.valueOf(75600000L));
                values.add(String.valueOf(77400000L));
                values.add(String.valueOf(79200000L));
                values.add(String.valueOf(81000000L));
                values.add(String.valueOf(82800000L));
                values.add(String.valueOf(84600000L));
                // 86399999 is one millisecond before 86400000, so "24:00" stays on the same day
                // instead of wrapping to 0, which would read as midnight at the start of the day.
                values.add(String.valueOf(86399999L));
                // As with get-up time, choosing a value updates the label, shows a toast and saves
                // the milliseconds.
                new ZZListDialog(SettingActivity.this, "选择睡觉时间", keys, values, (index, value) -> {
                    long mms = Long.valueOf(value);
                    String selectValue = formatTime(mms);
                    ToastUtil.show("睡觉时间已更新: " + selectValue);
                    binding.sleepTimeValue.setText(selectValue);
                    Preferences.getPreferences().setSleepTime(mms);
                }).show();
            }
        });

        // The time labels are filled from the stored values here, not in initToggleStates.
        long sleepTime = Preferences.getPreferences().getSleepTime();
        // A stored 86399999 shows as 24:00 through formatTime's rounding up.
        binding.sleepTimeValue.setText(formatTime(sleepTime));
        long getUpTime = Preferences.getPreferences().getGetUpTime();
        binding.getUpTimeValue.setText(formatTime(getUpTime));
    }

    /**
     * Rest reminder choices in minutes; 0 turns the reminder off.
     */
    private static final long[] REST_MINUTES = {0, 15, 30, 45, 60};

    private String restLabel(long restTime) {
        // Integer division drops partial minutes, so 90000 ms shows as 1 minute and 2700000 as 45.
        return restTime <= 0 ? getString(R.string.setting_rest_off) : restTime / 60000L + "分钟";
    }

    /**
     * "HH:mm" for milliseconds since midnight, rounded up to the minute, so 86399999 reads "24:00".
     */
    static String formatTime(long mms) {
        // Adding 59999 before dividing rounds any partial minute up: 23400000 gives 390 minutes
        // ("06:30"), while 23400001 gives 391 ("06:31").
        long minutes = (mms + 59999L) / 60000L;
        // Locale.US keeps ASCII digits on any device locale; hours do not wrap, so 1440 minutes
        // prints as 24:00.
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }
}
