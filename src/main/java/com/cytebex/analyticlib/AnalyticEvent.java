package com.cytebex.analyticlib;

import com.cytebex.analyticlib.bean.Event;

import java.util.Map;

/**
 * The app's entry for analytics events.
 */
public class AnalyticEvent {

    public static void onEvent(String eventName, String eventType, Map<String, Object> value) {
        onEvent(eventName, eventType, value, false);
    }

    /**
     * Queues the event. immediate pushes the queue now; otherwise it is pushed once
     * AnalyticConstant.PUSH_CUT_NUMBER events have come in.
     */
    public static void onEvent(String eventName, String eventType, Map<String, Object> value, boolean immediate) {
        Event event = AnalyticEventDecorator.generateEventBean(eventName, eventType, value);
        AnalyticsEventManager.getInstance().addEvent(event);
        if (immediate) {
            AnalyticPushService.getSingleInstance().executePushEvent();
        } else {
            AnalyticEventDecorator.pushEventByNum();
        }
    }
}
