package com.dalnotra.myadsdk;

import java.util.Map;

/**
 * Receives the SDK's ad events (request, show, click, no ad). thirdTracker is meant for the app's
 * third-party analytics, myTracker for its own analytics with the event's values.
 */
public interface MYAdTrackerCallBack {
    void thirdTracker(String category, String action);

    void myTracker(String category, String action, Map<String, Object> values);
}
