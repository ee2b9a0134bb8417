/*
 * Shows a splash screen with an ad loaded by SplashAdLoader, then opens EMainActivity after a
 * two-second countdown. onCreate binds the views, sizes the ad image, starts the ad load and the
 * remote ad-setting request, and reports launch statistics. It may also open the rest reminder
 * screen. The mainReady flag is shared by onResume and goToMain: the first of the two calls sets
 * it and the second navigates. onPause clears the flag and cancels the timer, so the next resume
 * waits the full delay again.
 */
package com.lorvevia.ergedd.ui.phone.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorvevia.ergedd.App;
import com.lorvevia.ergedd.AppSettings;
import com.lorvevia.ergedd.R;
import com.lorvevia.ergedd.api.ServerApi;
import com.lorvevia.ergedd.data.LocalDatabaseHelper;
import com.lorvevia.ergedd.data.audio.AudioDownloadInfo;
import com.lorvevia.ergedd.data.video.VideoDownloadInfo;
import com.lorvevia.ergedd.helper.AdLoader.AdLoadListener;
import com.lorvevia.ergedd.helper.JsonParser;
import com.lorvevia.ergedd.helper.SplashAdLoader;
import com.lorvevia.ergedd.model.AdSettingModel;
import com.lorvevia.ergedd.ui.base.BaseActivity;
import com.lorvevia.ergedd.util.AppUtils;
import com.lorvevia.ergedd.util.EventTracker;
import com.lorvevia.ergedd.view.RoundCornerNetworkImageView;

import java.util.ArrayList;
import java.util.List;

public class ESplashActivity extends BaseActivity {

    private RoundCornerNetworkImageView adImage;
    private RelativeLayout splashContainer;
    private SplashAdLoader adLoader;
    private CountDownTimer countDownTimer;
    private final long splashDelayMillis = 2000;
    /**
     * Width divided by height of the ad image; adjustImageHeight derives the image height from it.
     */
    private final float imageAspectRatio = 0.64f;
    /**
     * Handshake flag: navigation happens only when goToMain or onResume finds it already true, and
     * onPause resets it to false.
     */
    public boolean mainReady = false;
    private ImageView debutImage;
    private boolean firstLaunch = true;

    /**
     * On a network error nothing is stored, so the previous AppSettings values stay.
     */
    public static void loadAdSetting() {
        ServerApi.requestAdvertisementSetting(new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AdSettingModel.AdSetting adSetting = null;
                try {
                    // A parse failure or a missing record leaves adSetting null, and the finally
                    // block still calls applyAdSetting, which then does nothing.
                    adSetting = JsonParser.fromJson(response, AdSettingModel.class).getRecord().getAdsetting();
                } catch (Exception e) {
                } finally {
                    applyAdSetting(adSetting);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {

            }
        });
    }

    /**
     * Copies the three Baidu banner limits into AppSettings; a null setting leaves them unchanged.
     */
    private static void applyAdSetting(AdSettingModel.AdSetting adSetting) {
        if (adSetting != null) {
            AppSettings.getInstance(App.getInstance()).setBaiduBannerShowLimit(adSetting.getBaidu_banner_show_limit());
            AppSettings.getInstance(App.getInstance()).setBaiduBannerClickTimeSpan(adSetting.getBaidu_banner_click_time_span());
            AppSettings.getInstance(App.getInstance()).setBaiduBannerShowStartSeconds(adSetting.getBaidu_banner_show_start_seconds());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        bindViews();
        setupAd();
        reportLaunchStats();
        // When the rest reminder is on and it is rest time, the rest screen is opened with
        // argument 2 over the splash, and firstLaunch is cleared for this instance.
        if (AppUtils.isRestReminderEnabled(context) && AppUtils.isRestTime(context)&&firstLaunch) {
            RestActivity.launch(context, 2);
            firstLaunch = false;
        }
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        adImage = (RoundCornerNetworkImageView) findViewById(R.id.img_phone_splash_advertisement);
        splashContainer = (RelativeLayout) findViewById(R.id.rlayout_phone_splash_container);
        debutImage = (ImageView) findViewById(R.id.debut);
    }

    /**
     * 设置广告
     */
    private void setupAd() {
        adjustImageHeight();
        AdLoadListener adLoadListener = new AdLoadListener() {
        };

        debutImage.setVisibility(View.INVISIBLE);
        adLoader = new SplashAdLoader();
        adLoader.load(adImage, splashContainer, context, adLoadListener);
        // Refreshes the banner limits through a request that runs independently of the splash ad
        // load.
        loadAdSetting();
    }

    /**
     * 调整图片高度
     */
    private void adjustImageHeight() {
        WindowManager wm = this.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // Height is width / 0.64, so a 1080 px wide screen gives 1687 px, making the image taller
        // than it is wide.
        adImage.getLayoutParams().height = (int) (width / imageAspectRatio);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppUtils.isNetworkUnavailable(context)) {
            AppUtils.showToast(this, "亲，您没开启网络！", 1);
        }
        startCountdown();
        // On a normal start, mainReady is false here and becomes true. Two seconds later onFinish
        // calls goToMain, finds it true and opens the main screen. If the flag is already true on
        // resume, the activity leaves at once.
        if (mainReady) {
            goToMain();
        } else {
            mainReady = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling the timer keeps onFinish from navigating while the activity is hidden.
        cancelCountdown();
        mainReady = false;
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        countDownTimer = new CountDownTimer(splashDelayMillis, 500) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                goToMain();
            }
        };
        countDownTimer.start();
    }

    /**
     * 取消倒计时
     */
    private void cancelCountdown() {
        // Returns early when no timer exists, for example when onPause runs before any resume.
        if (countDownTimer == null) {
            return;
        }
        countDownTimer.cancel();
        countDownTimer = null;
    }

    /**
     * 启动主界面
     */
    private void goToMain() {
        // Navigates only if onResume has run since the last pause; otherwise it marks readiness so
        // the next caller navigates.
        if (mainReady) {
            EMainActivity.start(context);
            finish();
        } else {
            mainReady = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void reportLaunchStats() {
        // Each setting is reported as yes or no; the network and quality flags are inverted, so
        // wifi-only off reports yes.
        EventTracker.track("app.launch", "setting_using.4g.wifi", !AppSettings.getInstance
                (getApplication()).isWifiOnly() ? "yes" : "no", 1L);
        EventTracker.track("app.launch", "setting_download.during.play", AppSettings
                .getInstance(getApplication()).isDownloadDuringPlay() ? "yes" : "no", 1L);
        EventTracker.track("app.launch", "setting_high.quality.video",
                !AppSettings.getInstance(getApplication()).isLowQualityVideo() ? "yes" : "no", 1L);
        EventTracker.track("app.launch", "setting_daily.schedule",
                AppSettings.getInstance(getApplication()).isDailyScheduleEnabled() ? "yes" : "no", 1L);
        // Only downloads marked finished are counted; a null or empty query result reports 0.
        final List downloadFinishedVideos = new ArrayList<>();
        List<VideoDownloadInfo> downloadedVideos = LocalDatabaseHelper.getHelper().getDownloadVideosDAO()
                .queryForAll();
        if (downloadedVideos != null && !downloadedVideos.isEmpty()) {
            for (VideoDownloadInfo downloadInfo : downloadedVideos) {
                if (downloadInfo.is_finished()) {
                    downloadFinishedVideos.add(downloadInfo.getViewModel());
                }
            }
        }
        EventTracker.track("app.launch", "downloaded.video.count", String.valueOf
                (downloadFinishedVideos.size()), 1L);

        // Same count as for videos, taken from the audio download table.
        final List downloadFinishedAudios = new ArrayList<>();
        List<AudioDownloadInfo> downloadedAudios = LocalDatabaseHelper.getHelper().getDownloadAudiosDAO()
                .queryForAll();
        if (downloadedAudios != null && !downloadedAudios.isEmpty()) {
            for (AudioDownloadInfo downloadInfo : downloadedAudios) {
                if (downloadInfo.is_finished()) {
                    downloadFinishedAudios.add(downloadInfo.getAudioModel());
                }
            }
        }
        EventTracker.track("app.launch", "downloaded.audio.count", String.valueOf
                (downloadFinishedAudios.size()), 1L);
    }
}
