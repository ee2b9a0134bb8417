package com.dalnotra.myminiadsdk;

import android.app.Application;
import android.content.Context;

import com.dalnotra.myminiadsdk.api.ApiManager;

/**
 * Holds the app-wide config and the ApiManager of the mini ad server. init must run before
 * createAdNative.
 */
public class MYMiniAdSdk {

    private static MYMiniAdConfig adConfig;
    private static ApiManager apiManager;

    public static void init(Application application, MYMiniAdConfig config) {
        adConfig = config;
        apiManager = new ApiManager(config);
    }

    /**
     * Throws IllegalStateException before init, like MYMiniAdNative does for a missing config.
     */
    public static MYMiniAdNative createAdNative(Context context) {
        return new MYMiniAdNative(context, adConfig, apiManager);
    }
}
