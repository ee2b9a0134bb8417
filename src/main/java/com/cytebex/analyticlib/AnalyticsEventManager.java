package com.cytebex.analyticlib;

import android.content.Context;

import com.cytebex.analyticlib.bean.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the application context and the in-memory queue of events not yet uploaded.
 */
public class AnalyticsEventManager {

    private static final AnalyticsEventManager instance = new AnalyticsEventManager();

    private Context context;
    private final List<Event> events = new ArrayList<>();

    public static AnalyticsEventManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Null until init.
     */
    public Context getContext() {
        return context;
    }

    public synchronized void addEvent(Event event) {
        events.add(event);
    }

    /**
     * A copy of the queue; the events stay queued until removeEvents.
     */
    public synchronized List<Event> getEvents() {
        return new ArrayList<>(events);
    }

    public synchronized void removeEvents(List<Event> sent) {
        events.removeAll(sent);
    }

    /**
     * Stops a running upload; its events stay queued for the next push.
     */
    public void cancelEventService() {
        AnalyticPushService.getSingleInstance().cancel();
    }
}
