// Stand-in for the TalkingData analytics SDK, which is not served here: only the members this app calls.
// Nothing is uploaded; every page and event is written to the log.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TCAgent {

    private static final String TAG = "TCAgent";

    public static boolean LOG_ON = true;

    public static void init(Context context, String appId, String channelId) {
        Log.i(TAG, "stand-in init, appId=" + appId + ", channel=" + channelId);
    }

    public static void onPageStart(Context context, String pageName) {
        Log.i(TAG, "page start: " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.i(TAG, "page end: " + pageName);
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "event: " + eventId);
    }

    public static void onEvent(Context context, String eventId, String eventLabel, Map<String, Object> map) {
        Log.i(TAG, "event: " + eventId + " label=" + eventLabel + " " + map);
    }
}
