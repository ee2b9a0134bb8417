/*
 * Wraps one shared ad manager that init builds from app settings. Every other use goes through
 * static methods that do nothing, or return false, until init has set myAdManger. The config
 * supplies request headers through a callback and routes tracking events to TrackUtil or
 * AnalyticEvent. Separate checks compare the stored play count, open count and play time against
 * thresholds in the splash, banner and exit ad configs. init has to run before any load or show
 * call has an effect.
 */
package com.dalnotra.ddenglishsong.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cytebex.analyticlib.AnalyticEvent;
import com.dalnotra.ddenglishsong.App;
import com.dalnotra.ddenglishsong.R;
import com.dalnotra.myadsdk.MYAdConfig;
import com.dalnotra.myadsdk.MYAdManger;
import com.dalnotra.myadsdk.MYAdRequestParsmsCallBack;
import com.dalnotra.myadsdk.MYAdSdk;
import com.dalnotra.myadsdk.MYAdSplashCallBack;
import com.dalnotra.myadsdk.MYAdTrackerCallBack;
import com.dalnotra.myadsdk.model.AdBannerModel;
import com.dalnotra.myadsdk.model.AdItemModel;
import com.dalnotra.myadsdk.util.AdUtil;

import java.util.HashMap;
import java.util.Map;

public class MYAdUtil {
    /**
     * Null until init; public and static, so every caller shares the same manager.
     */
    public static MYAdManger myAdManger;

    public static void init(Application application) {
        String appName = DeviceUtils.getAppName(application);
        // The header and tracker callbacks are handed over here, and cleanBuffer runs once the
        // manager exists.
        myAdManger = MYAdSdk.init(application,new MYAdConfig.Builder().
                setUrl(getUrl()).setAppName(appName).setChannel(ChannelUtil.getChannel()).setPlaceHolderForExit(R.drawable.icon_default_image).setLoadData(true).
                setCsj("YOUR_CSJ_APP_ID").setGDT("YOUR_GDT_APP_ID").setMYMini(true).setParsmsCallBack(new MYAdRequestParsmsCallBack() {
            @Override
            public Map<String, String> getHeaders() {
                // A new map is built on each call, so TimeStamp holds the time of that call.
                return getHeader();
            }
        }).setAdTrackerCallBack(new MYAdTrackerCallBack() {
            @Override
            public void thirdTracker(String category, String action) {
                // Events with a null or empty category or action are dropped.
                if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(action)){
                    TrackUtil.trackEvent(category,action);
                }
            }

            @Override
            public void myTracker(String category, String action, Map<String, Object> values) {
                // Also dropped when the values map is null.
                if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(action) && values != null){
                    AnalyticEvent.onEvent(category,action,values);
                }
            }
        }).build());
        cleanBuffer();

    }
    private static HashMap<String,String> getHeader() {
        HashMap<String,String> heads = new HashMap<>();
        // Milliseconds since the epoch, as a string.
        heads.put("TimeStamp",System.currentTimeMillis()+"");
        heads.put("Version", DeviceUtils.getVersion());
        heads.put("channel", ChannelUtil.getChannel());
        heads.put("ModelType", DeviceUtils.getModel());
        heads.put("ModelBrand", DeviceUtils.getBrand());
        heads.put("OSName","Android");
        heads.put("OSVersion", DeviceUtils.getOSVersion());
        heads.put("appid","dd");
        heads.put("DeviceKey",DeviceUtils.getDeviceId());
        return heads;

    }
    public static boolean isReachLimitForBanner() {
        AdBannerModel adBannerConfig = AdUtil.getBannerAdConfig(App.getContext());
        // A missing config or a negative threshold makes the check return false, so a negative
        // value switches it off.
        if (null == adBannerConfig || adBannerConfig.no_ads_duration < 0 || adBannerConfig.no_ads_play_count < 0) {
            return false;
        }

        int no_ads_play_count = adBannerConfig.no_ads_play_count;
        int no_ads_duration = adBannerConfig.no_ads_duration;

        // Strictly greater: with a threshold of 5, the check turns true only once the stored count
        // reaches 6.
        if ((long) Preferences.getPreferences().getTotalVideoPlayCount() > no_ads_play_count) {
            return true;
        }
        // The config holds minutes and the stored play time is compared in milliseconds, e.g. 30
        // minutes becomes 1,800,000.
        if (Preferences.getPreferences().getTotalVideoPlayTime() > no_ads_duration * 60 * 1000) {
            return true;
        }
        return false;
    }

    public static boolean isReachLimitForSplash() {
        AdItemModel splashAdAccount = AdUtil.getSplashAdAccount(App.getContext());
        // Same rules as the banner check, except that the second threshold is the app-open count
        // instead of play time.
        if (null == splashAdAccount || splashAdAccount.no_ads_play_count < 0 || splashAdAccount.no_ads_open_count < 0) {
            return false;
        }
        int no_ads_play_count = splashAdAccount.no_ads_play_count;
        int no_ads_open_count = splashAdAccount.no_ads_open_count;
        if ((long) Preferences.getPreferences().getTotalVideoPlayCount() > no_ads_play_count) {
            return true;
        }

        // Either counter passing its own threshold is enough.
        if (Preferences.getPreferences().getTotalOpenAppCount() > no_ads_open_count) {
            return true;
        }

        return false;
    }

    public static boolean isReachLimitForExit() {
        AdItemModel exitAccount = AdUtil.getExitAdAccount(App.getContext());
        // Uses the exit config with the same play-count and open-count rules as the splash check.
        if (null == exitAccount || exitAccount.no_ads_play_count < 0 || exitAccount.no_ads_open_count < 0) {
            return false;
        }
        int no_ads_play_count = exitAccount.no_ads_play_count;
        int no_ads_open_count = exitAccount.no_ads_open_count;
        if ((long) Preferences.getPreferences().getTotalVideoPlayCount() > no_ads_play_count) {
            return true;
        }

        if (Preferences.getPreferences().getTotalOpenAppCount() > no_ads_open_count) {
            return true;
        }

        return false;
    }


    /**
     * Plain pass-through to AdUtil that does not read myAdManger.
     */
    public static AdItemModel getSplashAdAccount(Context context) {
        return AdUtil.getSplashAdAccount(context);
    }

    public static AdBannerModel getBannerAdConfig(Context context) {
        return AdUtil.getBannerAdConfig(context);
    }

    public static AdItemModel getExitAdAccount(Context context) {
        return AdUtil.getExitAdAccount(context);
    }

    public static void cleanBuffer() {
        if (myAdManger != null) {
            myAdManger.cleanBuffer();
        }
    }

    public static void loadSplashAd(Activity activity, ViewGroup splashAdContainer, ViewGroup originViewGroup, AdItemModel adItemModel, MYAdSplashCallBack mobSplashCallBack) {
        if (myAdManger != null) {
            myAdManger.loadSplashAd(activity,splashAdContainer,originViewGroup,adItemModel,mobSplashCallBack);
        }
    }

    public static void loadBannerAd(Activity activity, AdBannerModel adBannerModel) {
        if (myAdManger != null) {
            myAdManger.loadBannerAd(activity,adBannerModel);
        }
    }

    public static void loadExitAd(Activity activity, AdItemModel adItemModel) {
        if (myAdManger != null) {
            myAdManger.loadExitAd(activity, adItemModel);
        }
    }

    public static boolean isShowExitAd() {
        if (myAdManger != null) {
            return myAdManger.isShowExitAd();
        }
        return false;
    }

    public static void showExitAd(Context context,LinearLayout linearLayout) {
        if (myAdManger != null) {
            myAdManger.showExitAd(context,linearLayout);
        }
    }

    public static void onPause() {
        if (myAdManger != null) {
            myAdManger.onPause();
        }
    }

    public static void onResume() {
        if (myAdManger != null) {
            myAdManger.onResume();
        }
    }

    public static void showBannerAd(Activity activity, LinearLayout bannerAdContainer, AdBannerModel adBannerModel, View.OnClickListener mOnBannerCloseClickListener) {
        if (myAdManger != null) {
            myAdManger.showBannerAd(activity, bannerAdContainer, adBannerModel, mOnBannerCloseClickListener);
        }
    }

    public static void destroyCurrent(LinearLayout splashAdContainer) {
        if (myAdManger != null) {
            // The buffer is cleared before destroyCurrent is forwarded.
            myAdManger.cleanBuffer();
            myAdManger.destroyCurrent(splashAdContainer);
        }
    }

    public static void dispatchTouchEvent(View splashAdContainer, MotionEvent ev) {
        if (myAdManger != null) {
            myAdManger.dispatchTouchEvent(splashAdContainer, ev);
        }
    }

    /**
     * Takes the three flags computed by PermissionManager2.initMobadsPermissions; a call before
     * init has no effect.
     */
    public static void setPermission(boolean permissionRead,boolean permissionLocateFollow,boolean permissionWritefollow) {
        if (myAdManger != null) {
            myAdManger.setPermission(permissionRead,permissionLocateFollow,permissionWritefollow);
        }

    }

    public static void loadAdConfig() {
        if (myAdManger != null) {
            myAdManger.loadAdConfig();
        }
    }

    /**
     * The JVM system property ads.base.url overrides the default base address.
     */
    private static String getUrl() {
        return System.getProperty("ads.base.url", "https://ads.example/api/");
    }
}
