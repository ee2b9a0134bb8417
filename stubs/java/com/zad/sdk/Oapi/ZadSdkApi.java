// Stand-in for the Zmeng ad SDK, which is not served here: only the members this app calls. It serves no ad.
package com.zad.sdk.Oapi;

import android.content.Context;
import android.util.Log;

public class ZadSdkApi {

    public static void init(Context context, String appId, String token, boolean debug) {
        Log.i("ZadSdkApi", "stand-in init, appId=" + appId + ": no ads are served");
    }
}
