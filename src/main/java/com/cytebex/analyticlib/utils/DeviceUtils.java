/*
 * Reads device facts for analytics events: the Android release string and a coarse label for the
 * active network, taken from ConnectivityManager.
 */
package com.cytebex.analyticlib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * Device facts added to every event.
 */
public class DeviceUtils {

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * "wifi", "mobile", "other" for another connected network, or "none".
     */
    public static String getAPNType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is handled like having no active network, so it also
        // returns "none".
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        // Any other connected type, such as ethernet or VPN, gives "other".
        return "other";
    }
}
