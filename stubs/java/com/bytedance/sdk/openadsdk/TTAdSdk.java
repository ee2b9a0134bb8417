// Stand-in for the CSJ/Pangle ad SDK, which is not served here: only the members this app calls. It serves no ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {

    private static TTAdConfig config;

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        Log.i("TTAdSdk", "stand-in init, appId=" + (adConfig == null ? null : adConfig.getAppId()) + ": no ads are served");
    }
}
