/*
 * Drives the splash, banner and exit placements through the own mini ad SDK, sharing one instance
 * from getInstance. Each load first tracks a request. A placement that is not a mini placement, or
 * that gets no ad, tracks no_ad and retries with its backup, following the backup chain until it
 * ends. Banner and exit ads are kept in fields once they arrive, so they can be drawn later.
 * showADs and showExitAd draw the buffered ad with showAd, which reports the show to the mini SDK
 * and to the config's trackers.
 */
package com.dalnotra.myadsdk.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalnotra.myadsdk.MYAdManger;
import com.dalnotra.myadsdk.MYAdSplashCallBack;
import com.dalnotra.myadsdk.MYAdTrackerCallBack;
import com.dalnotra.myadsdk.model.AdBannerModel;
import com.dalnotra.myadsdk.model.AdCheatModel;
import com.dalnotra.myadsdk.model.AdItemModel;
import com.dalnotra.myminiadsdk.MYMiniADSplash;
import com.dalnotra.myminiadsdk.MYMiniAdSdk;
import com.dalnotra.myminiadsdk.MYMiniAdSlot;
import com.dalnotra.myminiadsdk.listener.NativeAdListener;
import com.dalnotra.myminiadsdk.listener.SplashAdListener;
import com.dalnotra.myminiadsdk.model.MYNativeADModel;
import com.dalnotra.myminiadsdk.util.ImageLoadUtil;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads and shows the splash, banner and exit ads of the cached config. An AdItemModel names its
 * network by origin. The third-party networks (GDT, CSJ, Baidu, Zmeng) are stand-ins here that
 * serve no ad, so only the own mini SDK is asked; a placement without an ad falls back to its backup.
 */
public class AdsHelper {

    /**
     * origin of the own mini SDK. The others: 2 GDT, 3 CSJ, 4 Baidu, 5 Zmeng.
     */
    public static final int ORIGIN_MY_MINI = 1;

    /**
     * Category strings passed to both trackers for the three placements.
     */
    private static final String CATEGORY_SPLASH = "ad_splash";
    private static final String CATEGORY_BANNER = "ad_banner";
    private static final String CATEGORY_EXIT = "ad_exit";

    private static AdsHelper instance;

    /**
     * The running mini splash, kept so that the next load or cleanBuffer can destroy it before it
     * is replaced.
     */
    private MYMiniADSplash splashAd;
    /**
     * The banner ad and the placement it came from are set together when a load delivers an ad and
     * cleared together by cleanBuffer. bannerItem feeds tracking on show and click.
     */
    private MYNativeADModel bannerAd;
    private AdItemModel bannerItem;
    private MYNativeADModel exitAd;
    private AdItemModel exitItem;
    /**
     * Held softly, so the close listener does not keep its owner alive; once it is collected,
     * banners are shown without a close button.
     */
    private SoftReference<View.OnClickListener> onClickCloseListenerSoftReference;

    public static synchronized AdsHelper getInstance() {
        if (instance == null) {
            instance = new AdsHelper();
        }
        return instance;
    }

    /**
     * When activity, splashContent or the placement is null, nothing happens, not even tracking.
     * callBack may be null.
     */
    public void loadSplashAd(final Activity activity, final ViewGroup splashContent, final ViewGroup skipView, final AdItemModel adItemModel, final MYAdSplashCallBack callBack) {
        if (activity == null || splashContent == null || adItemModel == null) {
            return;
        }
        track(CATEGORY_SPLASH, "request", adItemModel);
        if (!isMiniAd(adItemModel)) {
            onSplashNoAd(activity, splashContent, skipView, adItemModel, callBack);
            return;
        }
        // Destroying the previous splash first keeps a second load from leaving the earlier
        // countdown running.
        if (splashAd != null) {
            splashAd.ondestory();
        }
        // Only the splash slot asks the mini SDK to show its skip control.
        MYMiniAdSlot slot = new MYMiniAdSlot.Builder().setAppId(adItemModel.app_id).setCodeId(adItemModel.sid).setShowSkip(true).build();
        splashAd = MYMiniAdSdk.createAdNative(activity).loadSplashAd(activity, slot, new SplashAdListener() {
            @Override
            public void onNoAD(String msg) {
                onSplashNoAd(activity, splashContent, skipView, adItemModel, callBack);
            }

            @Override
            public void onADLoaded() {
            }

            @Override
            public void onADPresent() {
                track(CATEGORY_SPLASH, "show", adItemModel);
            }

            @Override
            public void onADClicked() {
                track(CATEGORY_SPLASH, "click", adItemModel);
                if (callBack != null) {
                    callBack.onAdClicked();
                }
            }

            // The app's own countdown decides when the splash page ends.
            @Override
            public void onAdSkip() {
            }

            @Override
            public void onADDismissed() {
            }
        });
        // The ad is fetched and drawn into splashContent; the listener above reports the outcome.
        splashAd.fetchAndShowIn(splashContent);
    }

    /**
     * Example: a splash placement of origin 2 whose backup has origin 1 tracks request and no_ad
     * for the first, then request for the backup, which the mini SDK loads. Without a backup the
     * chain ends here and nothing is shown.
     */
    private void onSplashNoAd(Activity activity, ViewGroup splashContent, ViewGroup skipView, AdItemModel adItemModel, MYAdSplashCallBack callBack) {
        track(CATEGORY_SPLASH, "no_ad", adItemModel);
        if (adItemModel.backup != null) {
            loadSplashAd(activity, splashContent, skipView, adItemModel.backup, callBack);
        }
    }

    /**
     * Loads a banner into the buffer, and shows it in container when one is given.
     */
    public void addAds(final Activity activity, final LinearLayout container, AdBannerModel adBannerModel) {
        // Only the first non-null placement in the banner's ads list is tried; a later entry is
        // used only when all earlier ones are null.
        final AdItemModel item = getBannerItem(adBannerModel);
        if (activity == null || item == null) {
            return;
        }
        // The listener runs once, with the first ad that has an image anywhere along the backup
        // chain.
        loadFeedAd(activity, CATEGORY_BANNER, item, new OnFeedAdListener() {
            @Override
            public void onAd(MYNativeADModel ad) {
                bannerAd = ad;
                bannerItem = item;
                // A null container only fills the buffer, so a later showADs can draw the banner
                // at once.
                if (container != null) {
                    showBanner(activity, container);
                }
            }
        });
    }

    public void setOnClickCloseListenerSoftReference(View.OnClickListener onClickListener) {
        onClickCloseListenerSoftReference = new SoftReference<>(onClickListener);
    }

    /**
     * Shows the buffered banner, or loads one and shows it when it arrives.
     */
    public void showADs(Activity activity, LinearLayout container, AdBannerModel adBannerModel) {
        if (activity == null || container == null) {
            return;
        }
        // A buffered banner is drawn again on each call and stays buffered until cleanBuffer;
        // every draw tracks another show.
        if (bannerAd != null) {
            showBanner(activity, container);
        } else {
            addAds(activity, container, adBannerModel);
        }
    }

    private void showBanner(Activity activity, LinearLayout container) {
        View.OnClickListener closeListener = onClickCloseListenerSoftReference == null ? null : onClickCloseListenerSoftReference.get();
        showAd(activity, container, CATEGORY_BANNER, bannerItem, bannerAd, 0, closeListener);
    }

    /**
     * Drops the buffered banner and stops a running mini splash countdown.
     */
    public void cleanBuffer() {
        bannerAd = null;
        bannerItem = null;
        if (splashAd != null) {
            splashAd.ondestory();
            splashAd = null;
        }
    }

    // Mini ads are still images, so there is nothing to pause or resume.
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Only clears the container's views; the buffered banner stays, so showADs can draw it again.
     */
    public void destroyCurrent(LinearLayout container) {
        if (container != null) {
            container.removeAllViews();
        }
    }

    public void loadExitAd(Activity activity, final AdItemModel adItemModel) {
        // Clearing first makes isShowExitAd false until this new load delivers, including when the
        // load then fails.
        exitAd = null;
        exitItem = null;
        if (activity == null || adItemModel == null) {
            return;
        }
        loadFeedAd(activity, CATEGORY_EXIT, adItemModel, new OnFeedAdListener() {
            @Override
            public void onAd(MYNativeADModel ad) {
                exitAd = ad;
                exitItem = adItemModel;
            }
        });
    }

    /**
     * True only between a delivered exit ad and the next showExitAd or loadExitAd.
     */
    public boolean isShowExitAd() {
        return exitAd != null;
    }

    /**
     * Shows the loaded exit ad once; a later exit needs a new loadExitAd.
     */
    public void showExitAd(Context context, LinearLayout parentView) {
        if (context == null || parentView == null || exitAd == null) {
            return;
        }
        // The exit ad gets the manager's placeholder image and no close button.
        showAd(context, parentView, CATEGORY_EXIT, exitItem, exitAd, MYAdManger.getPlaceHolderForExit(), null);
        exitAd = null;
        exitItem = null;
    }

    private interface OnFeedAdListener {
        void onAd(MYNativeADModel ad);
    }

    /**
     * Asks the mini SDK for the placement (or its backup, when it is not a mini placement or gets no
     * ad) and hands over the first ad with an image.
     */
    private void loadFeedAd(final Activity activity, final String category, final AdItemModel adItemModel, final OnFeedAdListener listener) {
        // Every attempt, including each backup, is tracked as a separate request.
        track(category, "request", adItemModel);
        if (!isMiniAd(adItemModel)) {
            onFeedNoAd(activity, category, adItemModel, listener);
            return;
        }
        MYMiniAdSlot slot = new MYMiniAdSlot.Builder().setAppId(adItemModel.app_id).setCodeId(adItemModel.sid).build();
        MYMiniAdSdk.createAdNative(activity).loadFeedAd(slot, new NativeAdListener() {
            @Override
            public void onError(String msg) {
                onFeedNoAd(activity, category, adItemModel, listener);
            }

            @Override
            public void onFeedAdLoad(List<MYNativeADModel> ads) {
                // Ads without an image are skipped because showAd draws nothing else. If none has
                // an image, the placement counts as empty and its backup is tried.
                for (MYNativeADModel ad : ads) {
                    if (!TextUtils.isEmpty(ad.getImage())) {
                        listener.onAd(ad);
                        return;
                    }
                }
                onFeedNoAd(activity, category, adItemModel, listener);
            }
        });
    }

    private void onFeedNoAd(Activity activity, String category, AdItemModel adItemModel, OnFeedAdListener listener) {
        track(category, "no_ad", adItemModel);
        if (adItemModel.backup != null) {
            loadFeedAd(activity, category, adItemModel.backup, listener);
        }
    }

    /**
     * Replaces the container's views with the ad image, plus a close button when closeListener is
     * given. placeHolder (0 for none) is drawn until the image arrives.
     */
    private void showAd(Context context, LinearLayout container, final String category, final AdItemModel adItemModel, final MYNativeADModel ad, int placeHolder, View.OnClickListener closeListener) {
        FrameLayout adView = new FrameLayout(context);
        ImageView imageView = new ImageView(context);
        // adjustViewBounds with FIT_CENTER lets the full-width image keep its aspect ratio, and
        // the height wraps to it.
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (placeHolder != 0) {
            imageView.setImageResource(placeHolder);
        }
        // A click is first tracked to the config's trackers, then handed to the ad, which opens
        // its target and reports the click to the mini ad server.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                track(category, "click", adItemModel);
                ad.onAdClick(v.getContext());
            }
        });
        adView.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (closeListener != null) {
            ImageView closeView = new ImageView(context);
            closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            closeView.setOnClickListener(closeListener);
            // The close button overlays the image's top end corner, since both share the
            // FrameLayout.
            adView.addView(closeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        // Existing views are removed, so repeated shows replace the ad rather than stack up.
        container.removeAllViews();
        container.addView(adView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Glide loads the image asynchronously; the show is reported right after the load is
        // queued, not when the image appears.
        ImageLoadUtil.displayImage(ad.getImage(), imageView);
        ad.onAdShow();
        track(category, "show", adItemModel);
    }

    /**
     * A placement counts as mini only while the manager reports the mini SDK as initialized;
     * otherwise even origin 1 falls through to its backup.
     */
    private static boolean isMiniAd(AdItemModel adItemModel) {
        return adItemModel.origin == ORIGIN_MY_MINI && MYAdManger.isInitMYMini();
    }

    private static AdItemModel getBannerItem(AdBannerModel adBannerModel) {
        if (adBannerModel == null || adBannerModel.ads == null) {
            return null;
        }
        for (AdItemModel item : adBannerModel.ads) {
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    /**
     * Reports the event to both trackers of the config. A click also carries the last touch that
     * landed outside the ad view (AdCheatModel), when there is one.
     */
    private static void track(String category, String action, AdItemModel adItemModel) {
        // With no tracker in the manager, or no placement, the event is reported to neither
        // tracker.
        MYAdTrackerCallBack trackerCallBack = MYAdManger.getAdTrackerCallBack();
        if (trackerCallBack == null || adItemModel == null) {
            return;
        }
        trackerCallBack.thirdTracker(category, action);
        Map<String, Object> values = new HashMap<>();
        // Each event carries the placement's origin and sid, so events from a placement and from
        // its backup can be told apart.
        values.put("origin", adItemModel.origin);
        values.put("sid", adItemModel.sid);
        // Touch fields are added only to clicks, and only when the last recorded touch was outside
        // the ad view.
        if ("click".equals(action) && AdCheatModel.CLICK_SCREEN_NOT_IN_ADVIEW) {
            values.put("click_time", AdCheatModel.CLICK_SCREEN_TIMESTAMP);
            values.put("click_x", AdCheatModel.CLICK_SCREEN_COORDINATE_X);
            values.put("click_y", AdCheatModel.CLICK_SCREEN_COORDINATE_Y);
            values.put("adview_x", AdCheatModel.CLICK_SCREEN_ADVIEW_X);
            values.put("adview_y", AdCheatModel.CLICK_SCREEN_ADVIEW_Y);
            values.put("adview_w", AdCheatModel.CLICK_SCREEN_ADVIEW_W);
            values.put("adview_h", AdCheatModel.CLICK_SCREEN_ADVIEW_H);
        }
        trackerCallBack.myTracker(category, action, values);
    }
}
