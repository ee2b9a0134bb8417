package com.dalnotra.myadsdk;

import android.app.Application;

/**
 * Entry point of the ad SDK. The returned manager is what the app keeps and calls.
 */
public class MYAdSdk {

    /**
     * Builds a new MYAdManger, which initializes the networks and, when the config asks for it,
     * fetches the remote ad config. It throws IllegalStateException for a null application or
     * config or an empty url.
     */
    public static MYAdManger init(Application application, MYAdConfig adConfig) {
        return new MYAdManger(application, adConfig);
    }
}
