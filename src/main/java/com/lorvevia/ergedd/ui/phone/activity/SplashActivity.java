/*
 * Shows the launch screen for a fixed delay, then opens MainActivity and finishes. onCreate loads
 * a splash ad into the sized ad image and starts the intro sound. It also fires two server
 * requests whose replies are stored in AppSettings, and logs launch events about settings and
 * finished downloads. onResume starts a two-second CountDownTimer and onPause cancels it. The
 * timer's finish and the ad's dismissal both go through goToMain, which uses isResumed so that a
 * request made while paused is carried out on the next resume.
 */
package com.lorvevia.ergedd.ui.phone.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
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
import com.lorvevia.ergedd.helper.AdLoadListener;
import com.lorvevia.ergedd.helper.JsonParser;
import com.lorvevia.ergedd.helper.SplashAdLoader;
import com.lorvevia.ergedd.data.LocalDatabaseHelper;
import com.lorvevia.ergedd.data.audio.AudioDownloadInfo;
import com.lorvevia.ergedd.data.video.VideoDownloadInfo;
import com.lorvevia.ergedd.util.AppInfo;
import com.lorvevia.ergedd.util.AppUtils;
import com.lorvevia.ergedd.util.EventTracker;
import com.lorvevia.ergedd.model.AdSettingModel;
import com.lorvevia.ergedd.model.AdStatusModel;
import com.lorvevia.ergedd.ui.base.BaseActivity;
import com.lorvevia.ergedd.view.RoundCornerNetworkImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * APP启动窗口
 */
public class SplashActivity extends BaseActivity {

    /**
     * Time the launch screen stays up after each resume before goToMain runs; the timer ticks
     * every quarter of it, 500 ms, but onTick does nothing.
     */
    private final long splashDelayMillis = 2 * 1000; // 2 seconds
    /**
     * Width-to-height ratio for the ad image: adjustImageHeight divides the screen width by it, so
     * the image comes out taller than it is wide.
     */
    private final float adRatio = 0.64F;
    /**
     * Set in onResume and cleared in onPause; goToMain also sets it while paused to record a
     * pending move to MainActivity, which the next onResume then carries out at once.
     */
    public boolean isResumed = false;

    private ImageView debutImage;
    private RelativeLayout adContainer;
    private RoundCornerNetworkImageView adImage; // AD Image
    private int introSoundId;
    /**
     * Stays null if initSound throws before creating the pool; onDestroy checks for that before
     * releasing.
     */
    private SoundPool soundPool = null;
    private SplashAdLoader adManager;
    private boolean firstLaunch = true;

    /**
     * 启动闪屏
     */
    public static void start(Context activity) {
        // A null context is ignored and nothing is started.
        if (activity != null) {
            activity.startActivity(new Intent(activity, SplashActivity.class));
        }
    }

    /**
     * Stores the server's answer as the haveAdvertisement setting. A reply that fails to parse or
     * lacks the record stores false, and so does the request's other callback, so each call
     * overwrites the flag.
     */
    public static void checkAdvertisement() {
        ServerApi.requestHaveAdvertisement(new com.android.volley.j.b_2<String>() {
            @Override
            public void a(String s) {
                boolean data = false;
                try {
                    AdStatusModel result = JsonParser.parse(s, AdStatusModel.class);
                    data = result.getRecord().getAdvertisement();
                } catch (final Exception ignore) {
                } finally {
                    // The finally block stores the flag even after a parse exception, with data
                    // still false in that case.
                    saveHaveAdvertisement(data);
                }
            }
        }, new com.android.volley.j.a_2() {
            @Override
            public void a(com.android.volley.b.f error) {
                saveHaveAdvertisement(false);
            }
        });
    }

    private static void saveHaveAdvertisement(boolean data) {
        AppSettings setting = AppSettings.getInstance(App.getInstance());
        setting.setHaveAdvertisement(data);
    }

    /**
     * Copies the ad display limits into AppSettings. Unlike checkAdvertisement, a parse failure
     * passes null and the other callback does nothing, so both leave the stored values as they
     * were.
     */
    public static void loadAdSettings() {
        ServerApi.requestAdvertisementSetting(new com.android.volley.j.b_2<String>() {
            @Override
            public void a(String s) {
                AdSettingModel.AdSetting data = null;
                try {
                    AdSettingModel result = JsonParser.parse(s, AdSettingModel.class);
                    data = result.getRecord().getAdsetting();
                } catch (final Exception ignore) {
                } finally {
                    saveAdSettings(data);
                }
            }
        }, new com.android.volley.j.a_2() {
            @Override
            public void a(com.android.volley.b.f error) {

            }
        });
    }

    private static void saveAdSettings(AdSettingModel.AdSetting data) {
        // Skipping null keeps the last stored limits instead of clearing them.
        if (data != null) {
            AppSettings setting = AppSettings.getInstance(App.getInstance());
            setting.setBaiduBannerShowLimit(data.getBaidu_banner_show_limit());
            setting.setBaiduBannerClickTimeSpan(data.getBaidu_banner_click_time_span());
            setting.setBaiduBannerShowStartSeconds(data.getBaidu_banner_show_start_seconds());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Must run first, because initAd sizes and fills the views looked up here.
        initViews();

        initAd();
        initSound();
        reportLaunchSettings();

        // When this launches RestActivity on top, the splash is paused; the countdown is started
        // afresh on each onResume, so the two seconds are counted again after returning.
        if (AppUtils.isFirstInstall(context) && AppUtils.isFirstLaunchToday(context) && firstLaunch) {
            RestActivity.launch(context, 2);
            firstLaunch = false;
        }
    }

    private void initViews() {
        adImage = (RoundCornerNetworkImageView) findViewById(R.id.img_phone_splash_advertisement);
        adContainer = (RelativeLayout) findViewById(R.id.rlayout_phone_splash_container);
        debutImage = (ImageView) findViewById(R.id.debut);
    }

    /**
     * Sizes the ad image before handing it to SplashAdLoader, then sets the channel badge and
     * starts the two ad-setting requests.
     */
    private void initAd() {
        adjustImageHeight();
        AdLoadListener loadListener = new AdLoadListener() {
            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdDismissed() {
                // The timer is cancelled first so its onFinish cannot call goToMain a second time
                // after the ad was dismissed.
                cancelCountdown();
                goToMain();
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdLoadFailed(String reason) {
            }
        };
        adManager = new SplashAdLoader();
        adManager.load(adImage, adContainer, context, loadListener);
        // Only QQ and Qihu channel builds touch the badge, and each shows it only when the runtime
        // channel string matches; other builds keep the layout's own visibility.
        if(App.isQqChannel()){
            if("qq".equals(AppInfo.getChannel())){
                debutImage.setVisibility(View.VISIBLE);
            } else {
                debutImage.setVisibility(View.INVISIBLE);
            }
        } else if(App.isQihuChannel()){
            if ("qihu".equals(AppInfo.getChannel())){
                debutImage.setImageResource(R.drawable.debut360);
                debutImage.setVisibility(View.VISIBLE);
            } else {
                debutImage.setVisibility(View.INVISIBLE);
            }
        }
        checkAdvertisement();
        loadAdSettings();
    }

    private void adjustImageHeight() {
        WindowManager wm = this.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        // Example: a 720 px wide screen gives 720 / 0.64 = 1125 px of height; the cast drops any
        // fraction.
        adImage.getLayoutParams().height = (int) (widthPixels / adRatio);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The toast is only a notice; the countdown starts whatever the network state.
        if (AppUtils.isNetworkUnavailable(context)) {
            AppUtils.showToast(this, "亲，您没开启网络！", 1);
        }
        startCountdown();

        // True here only if goToMain ran while paused, so the pending move to MainActivity happens
        // now; otherwise the flag is set below and the new countdown decides.
        if (isResumed) {
            goToMain();
        }

        isResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling here stops onFinish from firing while the screen is not visible.
        cancelCountdown();
        isResumed = false;
    }

    private CountDownTimer countTimer;

    /**
     * A fresh timer is built on each resume, so the full two seconds are counted again after the
     * activity comes back.
     */
    private void startCountdown() {
        countTimer = new CountDownTimer(splashDelayMillis,
                splashDelayMillis / 4) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                goToMain();
            }
        };
        countTimer.start();
    }

    private void cancelCountdown() {
        // Nulling the field makes a second call do nothing, as when onAdDismissed cancels and
        // onPause follows.
        if (countTimer != null) {
            countTimer.cancel();
            countTimer = null;
        }
    }

    // Opens the main screen only while resumed; otherwise marks it for the next call
    private void goToMain() {
        if (isResumed) {
            MainActivity.start(context);
            finish();
        } else {
            isResumed = true;
        }
    }

    /**
     * Sets up a one-stream pool that plays the intro sound once when loading completes, and only
     * in QQ channel builds. Any exception is printed and the splash carries on without sound.
     */
    private void initSound() {
        try {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            introSoundId = soundPool.load(context, R.raw.ergedd_introduce, 1);
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(final SoundPool soundPool, final int sampleId, final int status) {
                    if (App.isQqChannel()) {
                        soundPool.play(introSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the pool and drops the reference before super.onDestroy runs.
        if (soundPool != null) {
            if (introSoundId >= 0) {
                soundPool.stop(introSoundId);
            }
            soundPool.release();
            soundPool = null;
        }
        super.onDestroy();
    }

    /**
     * Logs one app.launch event per setting as yes or no, then the counts of finished video and
     * audio downloads. The setting_using.4g.wifi value is yes when wifi-only is off.
     */
    private void reportLaunchSettings() {
        // setting - using 4g/wifi
        EventTracker.logEvent("app.launch", "setting_using.4g.wifi", !AppSettings.getInstance(getApplication()).isWifiOnly() ? "yes" : "no", 1);
        // setting - download during play
        EventTracker.logEvent("app.launch", "setting_download.during.play", AppSettings.getInstance(getApplication()).isDownloadDuringPlay() ? "yes" : "no", 1);
        // setting - high quality video
        EventTracker.logEvent("app.launch", "setting_high.quality.video", AppSettings.getInstance(getApplication()).isHighQualityVideo() ? "yes" : "no", 1);
        // setting - daily schedule
        EventTracker.logEvent("app.launch", "setting_daily.schedule", AppSettings.getInstance(getApplication()).isDailySchedule() ? "yes" : "no", 1);

        // video - downloaded count
        List<Object> videos = new ArrayList<>();
        // A null or empty query result skips the loop and reports a count of 0. Only items whose
        // is_finished is true are counted, and the gathered view models serve only for their
        // number.
        List<VideoDownloadInfo> downloadVideoList = LocalDatabaseHelper.getHelper().getDownloadVideosDAO().queryForAll();
        if (null != downloadVideoList && !downloadVideoList.isEmpty()) {
            for (VideoDownloadInfo item : downloadVideoList) {
                if (item.is_finished())
                    videos.add(item.getViewModel());
            }
        }
        EventTracker.logEvent("app.launch", "downloaded.video.count", String.valueOf(videos.size()), 1);
        // audio - download count
        List<Object> audios = new ArrayList<>();
        // Same counting as for videos, over the audio download table.
        List<AudioDownloadInfo> downloadAudioList = LocalDatabaseHelper.getHelper().getDownloadAudiosDAO().queryForAll();
        if (null != downloadAudioList && !downloadAudioList.isEmpty()) {
            for (AudioDownloadInfo item : downloadAudioList) {
                if (item.is_finished())
                    audios.add(item.getAudioModel());
            }
        }
        EventTracker.logEvent("app.launch", "downloaded.audio.count", String.valueOf(audios.size()), 1);
    }
}
