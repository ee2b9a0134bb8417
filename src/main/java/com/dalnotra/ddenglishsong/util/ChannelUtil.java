package com.dalnotra.ddenglishsong.util;

import android.content.Context;

import com.dalnotra.ddenglishsong.BuildConfig;

/**
 * The API key the backend gives this app and the distribution channel of the build.
 */
public class ChannelUtil {

    public static final String APIKEY = "YOUR_API_KEY";

    public static String getAPIKEY() {
        return APIKEY;
    }

    public static String getChannel() {
        return BuildConfig.FLAVOR;
    }

    public static String getChannel(Context context) {
        return getChannel();
    }
}
