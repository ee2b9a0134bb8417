/*
 * Entry point for loading ads. It holds a context, a config and an ApiManager, each checked
 * non-null when constructed. loadFeedAd checks the slot and requests the ad list for the slot's
 * app id and code id. It wraps every returned ad in MYNativeADModel, tracks a request for each,
 * and hands the full list to the listener. Errors and empty results go to onError. loadSplashAd
 * only builds a MYMiniADSplash that shares this ApiManager; its network call waits for
 * fetchAndShowIn.
 */
package com.dalnotra.myminiadsdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dalnotra.myminiadsdk.api.ApiBaseListener;
import com.dalnotra.myminiadsdk.api.ApiManager;
import com.dalnotra.myminiadsdk.listener.NativeAdListener;
import com.dalnotra.myminiadsdk.listener.SplashAdListener;
import com.dalnotra.myminiadsdk.model.AdModel;
import com.dalnotra.myminiadsdk.model.MYNativeADModel;
import com.dalnotra.myminiadsdk.util.ADHandlerUtil;

import java.util.ArrayList;
import java.util.List;

public class MYMiniAdNative {

    private Context mContext;
    private MYMiniAdConfig adConfig;
    private ApiManager apiManager;

    public MYMiniAdNative(Context context, MYMiniAdConfig config,ApiManager apiManager){
        // Checks run in the order context, apiManager, config, so when several are null the
        // message names the first missing one.
        if(context == null){
            throw new IllegalStateException("Context cannot be null!!");
        }
        if (apiManager == null){
            throw new IllegalStateException("ApiManager cannot be null!!");
        }

        if (config == null){
            throw new IllegalStateException("AdConfig cannot be null!!");
        }
        this.mContext = context;
        this.adConfig = config;
        this.apiManager = apiManager;
    }


    public void loadFeedAd(MYMiniAdSlot adSlot,final NativeAdListener nativeAdListener){

        // Slot problems reach the listener synchronously on the caller's thread, before any
        // request. A null listener would throw a NullPointerException here.
        if(adSlot == null){
            nativeAdListener.onError("AdSlot不可以为空");
            return;
        }

        if(TextUtils.isEmpty(adSlot.getAppId())){
            nativeAdListener.onError("广告为ID不可以为空");
            return;
        }

        if(TextUtils.isEmpty(adSlot.getCodeId())){
            nativeAdListener.onError("广告为ID不可以为空");
            return;
        }

        apiManager.getAdNativeConfig(adSlot.getAppId(), adSlot.getCodeId(), new ApiBaseListener<List<AdModel>>() {
            @Override
            protected void onApiSuccess(List<AdModel> adModels) {
                if(adModels != null && adModels.size() != 0){
                    List<MYNativeADModel> feedAds = new ArrayList<>();
                    // Unlike the splash path, feed ads are not filtered by image. For example,
                    // three returned ads give a list of three models and three request tracks.
                    for(AdModel item : adModels){
                        feedAds.add(new MYNativeADModel(item,apiManager));
                        ADHandlerUtil.trackRequest(item,apiManager);
                    }
                    nativeAdListener.onFeedAdLoad(feedAds);
                }else{
                    nativeAdListener.onError("当前无广告");
                }
            }

            @Override
            protected void onApiFailure(String errorMsg) {
                // The server's error text is passed through as-is, whereas the splash path
                // replaces it with a fixed message.
                nativeAdListener.onError(errorMsg);
            }
        });
    }


    /**
     * Nothing is validated here; the activity and slot are checked when fetchAndShowIn runs.
     */
    public MYMiniADSplash loadSplashAd(Activity activity, MYMiniAdSlot adSlot,SplashAdListener splashAdListener){
        return new MYMiniADSplash(activity,apiManager,adSlot,splashAdListener);
    }
}
