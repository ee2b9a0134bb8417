/*
 * Starts and tracks several ad SDKs from one MYAdConfig and forwards ad loading and display to the
 * AdsHelper singleton. The constructor copies part of the config into static fields, rejects a
 * null application, a null config or an empty URL, then initialises each configured network and,
 * if requested, fetches remote ad configuration. Init flags and derived IDs are static, so any
 * code can query them without an instance, and a later construction overwrites them. The GDT step
 * runs on its own thread, so its flag can still be false just after the constructor returns.
 * dispatchTouchEvent separately stores in AdCheatModel's static fields whether a touch fell
 * outside a given view.
 */
package com.dalnotra.myadsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dalnotra.myadsdk.helper.AdsHelper;
import com.dalnotra.myadsdk.helper.MiitHelper;
import com.dalnotra.myadsdk.model.AdBannerModel;
import com.dalnotra.myadsdk.model.AdCheatModel;
import com.dalnotra.myadsdk.model.AdItemModel;
import com.dalnotra.myadsdk.model.AdModel;
import com.dalnotra.myadsdk.util.AdUtil;
import com.dalnotra.myadsdk.util.ApiUtil;
import com.dalnotra.myadsdk.util.SpUtil;
import com.dalnotra.myminiadsdk.MYMiniAdConfig;
import com.dalnotra.myminiadsdk.MYMiniAdSdk;
import com.dalnotra.myminiadsdk.listener.AdRequestParsmsListener;
import com.qq.e.comm.managers.GDTADManager;
import com.zad.sdk.Oapi.ZadSdkApi;

import java.util.Map;

public class MYAdManger {
    /**
     * Set to true only after the matching SDK init call returns without throwing; nothing here
     * resets them to false.
     */
    private static boolean initCsj, initZmeng,initMYMini;
    /**
     * Volatile because the GDT background thread writes these while other threads may read them.
     */
    private static volatile boolean initGdt;
    private static String csjInitAppID;
    private static volatile String gdtInitAppID;
    private static String[] zmengAppIdAndToken;
    private static Application application;
    private static int placeHolderForExit;
    private static MYAdTrackerCallBack adTrackerCallBack;
    private static boolean debug;

    private MYAdConfig adConfig;

    /**
     * Static fields are filled from the config before the checks run, so a config that fails the
     * URL check has already replaced the tracker, debug flag and placeholder.
     */
    public MYAdManger(Application application, MYAdConfig adconfig) {
        MYAdManger.application = application;
        this.adConfig = adconfig;

        MiitHelper miitHelper = new MiitHelper(application);
        // The device-ID lookup starts before any null check.
        miitHelper.getDeviceIds(application);

        String url = null;
        if (null != adconfig) {
            adTrackerCallBack = adconfig.getAdTrackerCallBack();
            debug = adconfig.isDebug();
            url = adconfig.getUrl();
            placeHolderForExit = adconfig.getPlaceHolderForExit();
        }
        if (application == null) {
            throw new IllegalStateException("Application cannot be null!!");
        }
        if (adconfig == null) {
            throw new IllegalStateException("AdConfig cannot be null!!");
        }
        if (TextUtils.isEmpty(url)) {
            throw new IllegalStateException("URL cannot be empty!!");
        }

        // Runs only after all three checks pass, so a thrown exception means no network was
        // initialised.
        initThirdAd();

        if (adconfig.isLoadData()) {
            loadAdConfig();
        }
    }

    /**
     * CSJ, ZMeng and the mini SDK finish in this call; GDT only starts its thread here.
     */
    private void initThirdAd() {
        initCsjAd();
        initGDTAd();
        initZmengAd();
        initDalnoTraAd();
    }

    private void initDalnoTraAd() {
        // Runs only when MYMiniConfig exists and its init flag is true; appName and channel may
        // still be null.
        if (null != adConfig && adConfig.getMyMiniConfig() != null && adConfig.getMyMiniConfig().isInit()) {
            String appName = adConfig.getAppName();
            String channel = adConfig.getChannel();
            MYMiniAdConfig config = new MYMiniAdConfig.Builder()
                    .setAppName(appName)
                    .setChannel(channel)
                    .setDebug(false)
                    .setAdRequestParsms(new AdRequestParsmsListener() {
                        @Override
                        public String getOaid() {
                            // Read from SharedPreferences each time the SDK asks, so a value
                            // stored after init is still picked up later.
                            return SpUtil.getInstance(application).getStringByKey("sp_key_oaid");
                        }

                        @Override
                        public Map<String, String> getHeaders() {
                            // Returning null means no extra headers are supplied.
                            return null;
                        }
                    })
                    .build();
            MYMiniAdSdk.init(application, config);

            initMYMini = true;
        }

    }

    private void initGDTAd() {
        // A new thread is started every time this runs; if the GDT appId is missing, the thread
        // exits without doing anything.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Whether GDT is set up is decided inside the thread, so initGdt and gdtInitAppID
                // stay unset until it completes.
                if (null != adConfig && adConfig.getGdtConfig() != null && !TextUtils.isEmpty(adConfig.getGdtConfig().getAppId())) {
                    gdtInitAppID = AdUtil.getSid(application, adConfig.getGdtConfig().getAppId(), 2);
                    GDTADManager.getInstance().initWith(application, gdtInitAppID);
                    initGdt = true;
                }
            }
        }).start();
    }

    private void initZmengAd() {
        try {
            // Both appId and token must be non-empty; otherwise ZMeng is skipped and initZmeng
            // stays false.
            if (null != adConfig && adConfig.getzMengConfig() != null && !TextUtils.isEmpty(adConfig.getzMengConfig().getAppId()) && !TextUtils.isEmpty(adConfig.getzMengConfig().getToken())) {
                zmengAppIdAndToken = AdUtil.getZmengSidAndToken(application, adConfig.getzMengConfig().getAppId(), adConfig.getzMengConfig().getToken());
                // Index 0 is used as the app id and index 1 as the token; any exception, including
                // a too-short array, is swallowed and the flag is left false.
                ZadSdkApi.init(application, zmengAppIdAndToken[0], zmengAppIdAndToken[1], true);
                initZmeng = true;
            }
        } catch (Exception e) {
        }
    }

    private void initCsjAd() {
        // The ID passed to TTAdSdk is the value derived by AdUtil.getSid, not the raw configured
        // appId, and getCsjInitAppID exposes that derived value.
        if (null != adConfig && adConfig.getCsjConfig() != null && !TextUtils.isEmpty(adConfig.getCsjConfig().getAppId())) {
            csjInitAppID = AdUtil.getSid(application, adConfig.getCsjConfig().getAppId(), 3);
            String appName = adConfig.getAppName();
            TTAdSdk.init(application,
                    new TTAdConfig.Builder()
                            .appId(csjInitAppID)
                            .useTextureView(true)//使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                            .appName(appName)
                            .titleBarTheme(1)
                            .allowShowNotify(true) //是否允许sdk展示通知栏提示
                            .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                            .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                            .directDownloadNetworkType(4, 5) //允许直接下载的网络状态集合
                            .supportMultiProcess(false)//是否支持多进程
                            .build());
            initCsj = true;
        }
    }

    /**
     * A DOWN event clears the recorded state and returns early, so only later events in the
     * gesture (move, up) are checked against the view's bounds.
     */
    public void dispatchTouchEvent(View view, MotionEvent ev) {
        try {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                AdCheatModel.CLICK_SCREEN_TIMESTAMP = 0;
                AdCheatModel.CLICK_SCREEN_NOT_IN_ADVIEW = false;
                AdCheatModel.CLICK_SCREEN_COORDINATE_X = "";
                AdCheatModel.CLICK_SCREEN_COORDINATE_Y = "";
                AdCheatModel.CLICK_SCREEN_ADVIEW_X = "";
                AdCheatModel.CLICK_SCREEN_ADVIEW_Y = "";
                AdCheatModel.CLICK_SCREEN_ADVIEW_W = "";
                AdCheatModel.CLICK_SCREEN_ADVIEW_H = "";
                return;
            }
            int[] location = new int[2];
            view.getLocationOnScreen(location);

            int mAdViewX = location[0];
            int mAdViewY = location[1];
            int mAdViewWidth = view.getWidth();
            int mAdViewHeight = view.getHeight();
            // The bounds are widened by 5% of each dimension; for a view at x=100 with width 200,
            // the margin is 10, so rawX from 90 to 310 counts as inside and 320 is recorded as
            // outside.
            float fCalculationValue = 0.05F;    //适当提高可点击范围
            float mTouchAngleWideth = mAdViewWidth * fCalculationValue;
            float mTouchAngleHeight = mAdViewHeight * fCalculationValue;

            // Raw screen coordinates are compared with getLocationOnScreen values, so both sides
            // use the same screen origin.
            if (ev.getRawX() < (mAdViewX - mTouchAngleWideth)
                    || ev.getRawX() > (mAdViewX + mAdViewWidth + mTouchAngleWideth)
                    || ev.getRawY() < (mAdViewY - mTouchAngleHeight)
                    || ev.getRawY() > (mAdViewY + mAdViewHeight + mTouchAngleHeight)) {
                // The coordinates are stored as strings built by concatenation, such as "320.0"
                // for a float rawX and "100" for the int view position.
                AdCheatModel.CLICK_SCREEN_TIMESTAMP = System.currentTimeMillis();
                AdCheatModel.CLICK_SCREEN_NOT_IN_ADVIEW = true;
                AdCheatModel.CLICK_SCREEN_COORDINATE_X = ev.getRawX() + "";
                AdCheatModel.CLICK_SCREEN_COORDINATE_Y = ev.getRawY() + "";
                AdCheatModel.CLICK_SCREEN_ADVIEW_X = mAdViewX + "";
                AdCheatModel.CLICK_SCREEN_ADVIEW_Y = mAdViewY + "";
                AdCheatModel.CLICK_SCREEN_ADVIEW_W = mAdViewWidth + "";
                AdCheatModel.CLICK_SCREEN_ADVIEW_H = mAdViewHeight + "";

            } else {
                AdCheatModel.CLICK_SCREEN_TIMESTAMP = 0;
                AdCheatModel.CLICK_SCREEN_NOT_IN_ADVIEW = false;
                AdCheatModel.CLICK_SCREEN_COORDINATE_X = "";
                AdCheatModel.CLICK_SCREEN_COORDINATE_Y = "";
                AdCheatModel.CLICK_SCREEN_ADVIEW_X = "";
                AdCheatModel.CLICK_SCREEN_ADVIEW_Y = "";
                AdCheatModel.CLICK_SCREEN_ADVIEW_W = "";
                AdCheatModel.CLICK_SCREEN_ADVIEW_H = "";

            }
        } catch (Exception e) {
            // Any failure, including a null view or event, leaves the same cleared state as an
            // inside touch.
            AdCheatModel.CLICK_SCREEN_TIMESTAMP = 0;
            AdCheatModel.CLICK_SCREEN_NOT_IN_ADVIEW = false;
            AdCheatModel.CLICK_SCREEN_COORDINATE_X = "";
            AdCheatModel.CLICK_SCREEN_COORDINATE_Y = "";
            AdCheatModel.CLICK_SCREEN_ADVIEW_X = "";
            AdCheatModel.CLICK_SCREEN_ADVIEW_Y = "";
            AdCheatModel.CLICK_SCREEN_ADVIEW_W = "";
            AdCheatModel.CLICK_SCREEN_ADVIEW_H = "";

        }
    }

    /**
     * Returns null when the context is null or when the stored object cannot be read.
     */
    public static AdModel getAdModel(Context context) {
        AdModel mAdModel = null;
        if (null != context) {
            try {
                mAdModel = SpUtil.getInstance(context).getObject("sp_ad_default_config", AdModel.class);
            } catch (Exception e) {
            }
        }
        return mAdModel;
    }

    public static boolean isInitCsj() {
        return initCsj;
    }

    public static String getCsjInitAppID() {
        return csjInitAppID;
    }

    public static boolean isInitGdt() {
        return initGdt;
    }

    public static String getGdtInitAppID() {
        return gdtInitAppID;
    }

    public static boolean isInitZmeng() {
        return initZmeng;
    }

    public static boolean isInitMYMini() {
        return initMYMini;
    }

    public static String[] getZmengAppIdAndToken() {
        return zmengAppIdAndToken;
    }

    public static Application getApplication() {
        return application;
    }

    public static int getPlaceHolderForExit() {
        return placeHolderForExit;
    }

    public static MYAdTrackerCallBack getAdTrackerCallBack() {
        return adTrackerCallBack;
    }

    public static boolean isDebug() {
        return debug;
    }

    public void loadBannerAd(Activity mActivity, AdBannerModel mAdBannerModel) {
        // The buffer is cleared before every banner load, so banners loaded earlier are not kept.
        cleanBuffer();
        AdsHelper.getInstance().addAds(mActivity, null, mAdBannerModel);
    }

    public void showBannerAd(Activity mActivity, LinearLayout bannerView, AdBannerModel mAdBannerModel, View.OnClickListener onClickListener) {
        // The close listener is set before showADs, so it is already in place while the banner is
        // being shown.
        AdsHelper.getInstance().setOnClickCloseListenerSoftReference(onClickListener);
        AdsHelper.getInstance().showADs(mActivity, bannerView, mAdBannerModel);
    }

    public void loadSplashAd(Activity mActivity, ViewGroup splashContent, ViewGroup skipView, AdItemModel mAdItemModel, MYAdSplashCallBack onAdSplashListener) {
        AdsHelper.getInstance().loadSplashAd(mActivity, splashContent, skipView, mAdItemModel, onAdSplashListener);
    }

    public void cleanBuffer() {
        AdsHelper.getInstance().cleanBuffer();
    }

    public void onResume() {
        AdsHelper.getInstance().onResume();
    }

    public void onPause() {
        AdsHelper.getInstance().onPause();
    }

    public void destroyCurrent(LinearLayout mLinearLayout) {
        AdsHelper.getInstance().destroyCurrent(mLinearLayout);
    }

    public void loadExitAd(Activity mActivity, AdItemModel mAdItemModel) {
        AdsHelper.getInstance().loadExitAd(mActivity, mAdItemModel);
    }

    public boolean isShowExitAd() {
        return AdsHelper.getInstance().isShowExitAd();
    }

    public void showExitAd(Context context, LinearLayout parentView) {
        AdsHelper.getInstance().showExitAd(context, parentView);
    }


    public void setPermission(boolean isReadDeviceID, boolean isLocation, boolean isStorage) {
        MobadsPermissionSettings.setPermissionReadDeviceID(isReadDeviceID);
        MobadsPermissionSettings.setPermissionLocation(isLocation);
        MobadsPermissionSettings.setPermissionStorage(isStorage);
        // App-list permission is always turned on, whatever the arguments are.
        MobadsPermissionSettings.setPermissionAppList(true);
    }

    /**
     * Also called from the constructor when isLoadData() is true; calling it again requests the
     * config once more with the same adConfig.
     */
    public void loadAdConfig() {
        ApiUtil.getAdConfig(application, adConfig);
    }

}
