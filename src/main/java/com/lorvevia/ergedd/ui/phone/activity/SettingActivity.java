/*
 * Builds the phone settings screen: stored preferences from AppSettings are copied into toggles
 * and labels, and listeners write each change straight back to AppSettings. onCreate must call
 * initViews before initToggleStates and setListeners, because both dereference the view fields it
 * assigns. A rating prompt may open on entry, based on the stored rating state and time. Two
 * asynchronous config requests later fill the social-account row and the promotion row.
 * Long-clicks on several rows run extra actions that flip player or debug flags, clear the API
 * cache or copy identifiers to the clipboard.
 */
package com.lorvevia.ergedd.ui.phone.activity;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvevia.ergedd.R;
import com.lorvevia.ergedd.App;
import com.lorvevia.ergedd.api.ApiErrorMessage;
import com.lorvevia.ergedd.api.BaseApiListener;
import com.lorvevia.ergedd.api.ConfigAPI;
import com.lorvevia.ergedd.api.RetrofitAdapter;
import com.lorvevia.ergedd.analytics.FeedbackCounter;
import com.lorvevia.ergedd.util.StorageUtils;
import com.lorvevia.ergedd.util.AppInfo;
import com.lorvevia.ergedd.util.AppUtils;
import com.lorvevia.ergedd.util.ConfigManager;
import com.lorvevia.ergedd.util.DebugSwitch;
import com.lorvevia.ergedd.util.DeviceKeyProvider;
import com.lorvevia.ergedd.util.EventTracker;
import com.lorvevia.ergedd.constants.ActionKeys;
import com.lorvevia.ergedd.AppSettings;
import com.lorvevia.ergedd.model.AppConfig;
import com.lorvevia.ergedd.model.PromotionConfig;
import com.lorvevia.ergedd.push.MiPushMessageReceiver;
import com.lorvevia.ergedd.ui.base.BaseActivity;
import com.lorvevia.ergedd.ui.phone.WebActivity;
import com.lorvevia.ergedd.ui.phone.player.PlayerManager;
import com.lorvevia.ergedd.view.ChooseDialog;
import com.lorvevia.ergedd.view.OptionChooseDialog;
import com.lorvevia.ergedd.view.dialog.CommonDialogBuilder;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity {
    /**
     * Used as the analytics category and as the page label for every event this screen sends.
     */
    private String pageName = "setting";
    private ToggleButton wifiSwitch, cacheSwitch, sleepToggle, sdcardSwitch;
    private ToggleButton playerSelectToggle;
    private TextView versionText, sleepTimeValue, getUpTimeValue;
    View wechatView;
    TextView wechatSlogan;
    private View commentView, aboutView, feedbackFrame, timeContainer, getUpView, sleepView;
    private View playerSelectView;
    private View promotionView;
    private TextView promotionText;
    private TextView patchVersion;

    /**
     * Does nothing when the context is null, so callers may pass a context that might be missing.
     */
    public static void start(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, SettingActivity.class));
        }
    }

    /**
     * The order matters: views are found, then filled from stored settings, then given listeners.
     * The rating check and the two network loads run after that, so their callbacks find every
     * field already assigned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initTopbar(true);
        setTopbarTitle(R.string.setting);
        initViews();
        initToggleStates();
        setListeners();
        checkRatingPrompt();
        loadAppConfig();
        loadPromotionConfig();
        FeedbackCounter.onEvent(mActivity, "PHONE_SETTING_COUNTS");
        EventTracker.trackCategory(pageName);
        EventTracker.trackAction(pageName, "view");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Whether the SD card row is shown is decided once, at creation, from the storage state at
     * that moment.
     */
    private void initViews() {
        wifiSwitch = (ToggleButton) findViewById(R.id.wifi_switch);
        cacheSwitch = (ToggleButton) findViewById(R.id.cache_switch);
        sleepToggle = (ToggleButton) findViewById(R.id.sleep_toggle);
        sdcardSwitch = (ToggleButton) findViewById(R.id.setting_sdcard_enable);
        playerSelectToggle = (ToggleButton) findViewById(R.id.player_select_toggle);
        playerSelectView = findViewById(R.id.player_select_view);
        View sdCardView = findViewById(R.id.sdcard_view);

        if (StorageUtils.isSdcardAvailable()) {
            sdCardView.setVisibility(View.VISIBLE);
        } else {
            sdCardView.setVisibility(View.GONE);
        }

        commentView = findViewById(R.id.phone_go_comment);
        feedbackFrame = findViewById(R.id.feedback_frame);
        versionText = (TextView) findViewById(R.id.tv_setting_version);
        aboutView = findViewById(R.id.phone_setting_about);
        getUpView = findViewById(R.id.get_up_setting);
        getUpTimeValue = (TextView) findViewById(R.id.get_up_time_value);
        sleepView = findViewById(R.id.sleep_setting);
        sleepTimeValue = (TextView) findViewById(R.id.sleep_time_value);
        timeContainer = findViewById(R.id.time_contaienr);
        wechatView = findViewById(R.id.wechat);
        patchVersion = (TextView)findViewById(R.id.tv_setting_patch_version);

        wechatSlogan = (TextView) findViewById(R.id.wechat_slogan);
        promotionText = (TextView) findViewById(R.id.promotion_text);
        promotionView = findViewById(R.id.promotion);
    }

    /**
     * The Wi-Fi toggle shows the inverse of the wifi-only flag, so "on" means mobile data is
     * allowed. Likewise the player toggle is on when the stored player type is not the original
     * one, matching what persistPlayerType writes back.
     */
    private void initToggleStates() {
        wifiSwitch.a(!AppSettings.getInstance(mActivity).isWifiOnly(), true);
        cacheSwitch.a(AppSettings.getInstance(mActivity).isCacheWhilePlaying(), true);
        sleepToggle.a(AppSettings.getInstance(mActivity).isSleepModeOn(), false);
        sdcardSwitch.a(AppSettings.getInstance(mActivity).isSdcardEnabled(), false);
        playerSelectToggle.a(!AppSettings.getInstance(mActivity).isOriginalPlayerType(), false);
        // The sleep/wake time rows are shown only while sleep mode is on; the sleep toggle's click
        // handler keeps this in step later.
        if (sleepToggle.getToggleOn()) {
            timeContainer.setVisibility(View.VISIBLE);
        } else {
            timeContainer.setVisibility(View.GONE);
        }
        versionText.setText("v1.0.4.release");

        // The patch label is written only when a patch version is stored, so otherwise the
        // layout's default text remains.
        String patch = AppSettings.getInstance(App.getInstance()).getPatchVersion();
        if(!TextUtils.isEmpty(patch))
            patchVersion.setText("patch." + patch);

        // The player choice row is hidden when the player manager reports no support or the app is
        // restricted. Its toggle is still set and wired, but the user cannot reach it.
        if (!PlayerManager.supportsPlayerSelect() || App.isRestricted()) {
            playerSelectView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first config entry is used. A failed request is ignored, so the slogan keeps its
     * layout text and the row keeps the fixed-link handler from setListeners.
     */
    private void loadAppConfig() {
        RetrofitAdapter.getInstance().create(ConfigAPI.class).appConfig().enqueue(new BaseApiListener<AppConfig[]>() {

            @Override
            protected void onApiSuccess(AppConfig[] response) {
                applyAppConfig(response);
            }

            @Override
            protected void onApiFailure(ApiErrorMessage errorMessage) {

            }

            protected void applyAppConfig(final AppConfig[] configs) {
                if (configs == null || configs.length == 0) {
                    return;
                }
                final String url = configs[0].getWechat_url();
                String wechat_slogan = configs[0].getWechat_slogan();
                wechatSlogan.setText(wechat_slogan);
                // This replaces the click listener that setListeners put on the same view. Once
                // config arrives, a tap opens the configured URL instead of the fixed article,
                // without the analytics call.
                wechatView.setOnClickListener(v -> openWechatUrl(url, v));
            }

            final void openWechatUrl(String url, View v) {
                WebActivity.start(SettingActivity.this, url);
            }

        });
    }

    /**
     * Example: with a stored state of 0, the dialog shows and the state becomes 3. The local copy
     * is still 0, so the second branch cannot fire in the same call. On a later visit the state is
     * 3 and only the time check applies.
     */
    private void checkRatingPrompt() {
        int ratingCheckCount = AppSettings.getInstance(this).getRatingState();
        if (3 != ratingCheckCount) {
            showRatingDialog();
        }
        Long lastRatingShowTime = AppSettings.getInstance(this).getRatingTime();
        long now = System.currentTimeMillis();
        //check if show rating again, after 7 days
        if (ratingCheckCount == 3 && !lastRatingShowTime.equals(ActionKeys.RATED_MARK)) {
            // 604800000 ms = 7 × 24 × 3600 × 1000. Taking the absolute difference means a stored
            // time in the future also counts as elapsed once it is more than a week away.
            if (Math.abs(now - lastRatingShowTime) > 604800000L) {
                showRatingDialog();
            }
        }
    }

    /**
     * The state is set to 3 before the dialog opens, so the unconditional first branch of
     * checkRatingPrompt does not repeat on the next visit.
     */
    private void showRatingDialog() {
        AppSettings.getInstance(this).setRatingState(3);
        new ChooseDialog(mActivity).show();
        EventTracker.trackCategory("rating.indicator");
        EventTracker.trackEvent("rating.indicator", "view", pageName, 1L);
    }

    private void setListeners() {
        aboutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(mActivity, "http://www.app-home.example/home/about-app");
            }
        });

        sleepToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored flag and the time container's visibility are flipped together,
                // keeping the rows visible exactly while sleep mode is on.
                if (sleepToggle.getToggleOn()) {
                    sleepToggle.b();
                    AppSettings.getInstance(mActivity).setSleepModeOn(false);
                    timeContainer.setVisibility(View.GONE);
                } else {
                    sleepToggle.a();
                    AppSettings.getInstance(mActivity).setSleepModeOn(true);
                    timeContainer.setVisibility(View.VISIBLE);
                }
            }
        });
        wifiSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the toggle is currently on, a tap stores wifi-only as true at once. When it
                // is off, a confirmation dialog about mobile data use decides: confirm stores
                // false, cancel stores true.
                final boolean isWifiOnly = wifiSwitch.getToggleOn();
                if (isWifiOnly) {
                    wifiSwitch.b();
                    AppSettings.getInstance(mActivity).setWifiOnly(true);
                } else {
                    CommonDialogBuilder dialogBuilder = new CommonDialogBuilder();
                    dialogBuilder.setLayout(R.layout.dialog_content)
                            .setTitle("提醒")
                            .setMessage("2G/3G/4G网络播放会产生较多流量，确定使用")
                            .setPositiveListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The toggle's state changes only on confirmation; cancelling
                                    // leaves it as it was.
                                    wifiSwitch.a();
                                    AppSettings.getInstance(mActivity).setWifiOnly(false);
                                }
                            })
                            .setNegativeListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppSettings.getInstance(mActivity).setWifiOnly(true);
                                }
                            }).build(mActivity)
                            .show();
                }

            }
        });
        cacheSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The stored value is the inverse of the state before the tap. Example: on was
                // true, so false is stored and the event is sent with "false".
                boolean on = cacheSwitch.getToggleOn();
                if (on) {
                    cacheSwitch.b();
                } else {
                    cacheSwitch.a();
                }
                boolean isCacheWhilePlaying = !on;
                AppSettings.getInstance(mActivity).setCacheWhilePlaying(isCacheWhilePlaying);
                if (isCacheWhilePlaying) {
                    FeedbackCounter.onEvent(mActivity, "PHONE_SETTING_CACHE_WHILE_PLAYING", "CACHE_CONTROLLER", "true");
                } else {
                    FeedbackCounter.onEvent(mActivity, "PHONE_SETTING_CACHE_WHILE_PLAYING", "CACHE_CONTROLLER", "false");
                }
            }
        });
        // These two persist through the toggle's change callback and store the new state as
        // delivered, rather than reading the state inside a click handler.
        sdcardSwitch.setOnToggleChanged(on -> persistSdcardOption(on));
        playerSelectToggle.setOnToggleChanged(on -> persistPlayerType(on));

        feedbackFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(mActivity, ActionKeys.COMMON_QUESTION_URL);
                FeedbackCounter.onEvent(mActivity, "PHONE_SETTING_COMMON_QUESTION_COUNTS");
            }
        });
        feedbackFrame.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long-press, so the normal click (opening the
                // questions page) does not also fire.
                AppUtils.clearApiCache();
                Toast.makeText(mActivity, "已清除本地API缓存", Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        wechatView.setOnClickListener(v -> onWechatClick(v));

        commentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If starting the store intent throws (for example, when nothing handles the
                // market scheme), the method returns early. The rating state and the rated mark
                // are then not written.
                try {
                    Uri uri = Uri.parse("market://details?id=com.lorvevia.english");
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(goToMarket);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // Writing RATED_MARK as the rating time makes checkRatingPrompt skip its weekly
                // re-prompt from now on.
                AppSettings.getInstance(SettingActivity.this).setRatingState(3);
                AppSettings.getInstance(mActivity).setRatingTime(ActionKeys.RATED_MARK);
                FeedbackCounter.onEvent(mActivity, "PHONE_SETTING_REVIEWED_COUNTS");
            }
        });

        getUpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keys and values are parallel lists: key i is the label shown, and value i is
                // that time in ms since midnight. Example: 06:00 → 6 × 3600000 = 21600000, and
                // each half-hour step adds 1800000.
                List<String> keys = new ArrayList<>();
                List<String> values = new ArrayList<>();
                keys.add("06:00");
                keys.add("06:30");
                keys.add("07:00");
                keys.add("07:30");
                keys.add("08:00");
                keys.add("08:30");
                keys.add("09:00");
                // milliseconds since midnight
                values.add(String.valueOf(21600000L));
                values.add(String.valueOf(23400000L));
                values.add(String.valueOf(25200000L));
                values.add(String.valueOf(27000000L));
                values.add(String.valueOf(28800000L));
                values.add(String.valueOf(30600000L));
                values.add(String.valueOf(32400000L));
                OptionChooseDialog.OnOptionSelectListener callBack = new OptionChooseDialog.OnOptionSelectListener() {
                    @Override
                    public void onSelect(int index, String value) {
                        // The chosen value is parsed back to a long. It is formatted for both the
                        // toast and the label, then stored as raw ms.
                        long mms = Long.valueOf(value);
                        String selectValue = AppUtils.formatTime(mms);
                        AppUtils.showToast(mActivity, "起床时间已更新: " + selectValue, Toast.LENGTH_SHORT);
                        getUpTimeValue.setText(selectValue);
                        AppSettings.getInstance(mActivity).setGetUpTime(mms);
                    }
                };
                OptionChooseDialog getUpTimeChoose = new OptionChooseDialog(mActivity, "选择起床时间", keys, values, callBack);
                getUpTimeChoose.show();
            }
        });

        sleepView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> keys = new ArrayList<>();
                List<String> values = new ArrayList<>();
                // Same parallel-list scheme as the wake-up picker. Example: 21:00 → 21 × 3600000 =
                // 75600000.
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
                // "24:00" is stored as 86399999, one ms below a full day (86400000), so the value
                // stays within the same day.
                values.add(String.valueOf(86399999L));
                OptionChooseDialog.OnOptionSelectListener callBack = new OptionChooseDialog.OnOptionSelectListener() {
                    @Override
                    public void onSelect(int index, String value) {
                        long mms = Long.valueOf(value);
                        String selectValue = AppUtils.formatTime(mms);
                        AppUtils.showToast(mActivity, "睡觉时间已更新: " + selectValue, Toast.LENGTH_SHORT);
                        sleepTimeValue.setText(selectValue);
                        AppSettings.getInstance(mActivity).setSleepTime(mms);
                    }
                };
                OptionChooseDialog getUpTimeChoose = new OptionChooseDialog(mActivity, "选择睡觉时间", keys, values, callBack);
                getUpTimeChoose.show();
            }
        });

        // The labels are filled from the stored times while the listeners are being set up, before
        // any choice is made in the dialogs.
        long sleepTime = AppSettings.getInstance(mActivity).getSleepTime();
        sleepTimeValue.setText(AppUtils.formatTime(sleepTime));
        long getUpTime = AppSettings.getInstance(mActivity).getGetUpTime();
        getUpTimeValue.setText(AppUtils.formatTime(getUpTime));

        // hidden long-click actions for testing
        findViewById(R.id.phone_setting_about).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long-press on the about row toggles the debug switch; a normal tap still opens
                // the about page.
                return onDebugLongClick(v);
            }
        });
        findViewById(R.id.wechat).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The device key is shown in a dialog and copied to the clipboard.
                return onCopyDeviceIdLongClick(v);
            }
        });
        versionText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Shows the debug info text from AppUtils in a dialog.
                return onInfoLongClick(v);
            }
        });
        commentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Switches the player version flag; a normal tap still opens the store page.
                return onPlayerVersionLongClick(v);
            }
        });
        playerSelectView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Flips the stored playback source flag; see onPlayerSourceLongClick.
                return onPlayerSourceLongClick(v);
            }
        });

        View titleView = findViewById(R.id.topbar_title);
        // The topbar title view is looked up by id and may be null, so the long-press is attached
        // only when it is found.
        if (titleView != null) {
            titleView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Nothing happens when the push registration id is empty. Returning false
                    // leaves the long-press unconsumed in every case.
                    String clientId = MiPushMessageReceiver.getRegId();
                    if (!TextUtils.isEmpty(clientId)) {
                        new AlertDialog.Builder(SettingActivity.this).setMessage(clientId).show();
                        ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(clientId);
                        Toast.makeText(SettingActivity.this, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
                    }
                    return false;
                }
            });
        }

    }

    private void persistSdcardOption(boolean isOn) {
        AppSettings.getInstance(mActivity).setSdcardEnabled(isOn);
    }

    private void persistPlayerType(boolean isLoader) {
        // Example: a toggle that is off stores "ORIGINAL", and one that is on stores an empty
        // string. This matches initToggleStates, which shows the toggle as on when the type is not
        // original.
        String type = !isLoader ? PlayerManager.PlayerType.ORIGINAL.name() : "";
        AppSettings.getInstance(mActivity).setPlayerType(type);
    }

    /**
     * Tracks the tap and opens a fixed article page. This stays the row's handler until a
     * successful app config response replaces it.
     */
    final void onWechatClick(View v) {
        EventTracker.trackAction(pageName, "wechat");
        WebActivity.start(this, "http://mp.weixin.qq.com/s?__biz=BIZ_ID_PLACEHOLDER&mid=100000053&idx=1&sn=SN_PLACEHOLDER&chksm=CHKSM_PLACEHOLDER&mpshare=1&scene=1&srcid=SRCID_PLACEHOLDER#rd");
    }

    /**
     * Static because it touches only DebugSwitch. Any exception is logged, and the press is still
     * reported as handled.
     */
    static boolean onDebugLongClick(View view) {
        try {
            if (!DebugSwitch.isEnabled()) {
                DebugSwitch.enable();
            } else {
                DebugSwitch.disable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    final boolean onPlayerSourceLongClick(View v) {
        // The stored flag is inverted, and the toast names the new source.
        Boolean isSelectPlayer = !AppSettings.getInstance(mActivity).isThirdPartySource();
        AppSettings.getInstance(mActivity).setThirdPartySource(isSelectPlayer);
        Toast.makeText(mActivity, isSelectPlayer ? "使用第三方播放源" : "使用自有播放源",
                Toast.LENGTH_SHORT).show();
        return true;
    }

    private boolean onCopyDeviceIdLongClick(View view) {
        // The key is fetched twice, once for the dialog and once for the clipboard.
        new AlertDialog.Builder(this).setMessage(DeviceKeyProvider.getDeviceKey(App.getInstance())).show();
        ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(DeviceKeyProvider.getDeviceKey(App.getInstance()));
        Toast.makeText(this, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
        return true;
    }

    private boolean onInfoLongClick(View v) {
        new AlertDialog.Builder(this).setMessage(AppUtils.getDebugInfo()).show();
        return true;
    }

    private boolean onPlayerVersionLongClick(View v) {
        // Only "A" switches to "B". Any other value, including one never set, switches to "A", so
        // repeated presses alternate between the two.
        if ("A".equals(ConfigManager.getInstance().getString(ConfigManager.PLAYER_VERSION_KEY))) {
            ConfigManager.getInstance().putString(ConfigManager.PLAYER_VERSION_KEY, "B");
            Toast.makeText(mActivity, "回滚到老版本播放器", Toast.LENGTH_SHORT).show();
        } else {
            ConfigManager.getInstance().putString(ConfigManager.PLAYER_VERSION_KEY, "A");
            Toast.makeText(mActivity, "切换到新版播放器", Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    /**
     * An empty or null response hides the promotion row. A failed request leaves the row as the
     * layout defines it.
     */
    private void loadPromotionConfig() {
        RetrofitAdapter.getInstance().create(ConfigAPI.class).promotionAppConfigs().enqueue(new BaseApiListener<PromotionConfig[]>() {


            @Override
            protected void onApiSuccess(PromotionConfig[] response) {
                applyPromotionConfigs(response);
            }

            @Override
            protected void onApiFailure(ApiErrorMessage errorMessage) {

            }

            protected void applyPromotionConfigs(PromotionConfig[] configs) {
                if (configs == null || configs.length == 0) {
                    promotionView.setVisibility(View.GONE);
                    return;
                }
                // The first entry whose channel equals the app's channel wins; later matches are
                // ignored. With no match the row keeps its layout visibility.
                final String channel = AppInfo.getChannel();
                for (int i = 0; i < configs.length; i++) {
                    if (channel.equals(configs[i].getChannel())) {
                        final PromotionConfig config = configs[i];
                        showPromotion(config);
                        break;
                    }
                }
            }


        });
    }

    /**
     * Makes the row visible, sets its title and binds the tap to this config's URL. It is called
     * from the network callback only after a channel match.
     */
    private void showPromotion(final PromotionConfig config) {
        promotionView.setVisibility(View.VISIBLE);
        promotionText.setText(config.getTitle());
        promotionView.setOnClickListener(v -> onPromotionClick(config, v));
    }

    private void onPromotionClick(PromotionConfig config, View v) {
        // preventDoubleClick is applied to the row before the page is launched.
        AppUtils.preventDoubleClick(promotionView);
        WebActivity.start(mActivity, config.getUrl());
    }

}
