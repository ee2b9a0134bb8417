package com.cytebex.analyticlib;

import com.cytebex.analyticlib.bean.Event;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads the queued events: POST <base url>analytics/events with the events as a JSON array. The
 * base url is https://analytics.example/api/ unless the system property analytics.base.url gives
 * another. Sent events leave the queue; on failure they stay for the next push.
 */
public class AnalyticPushService {

    private static final String TAG = "AnalyticPushService";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private static final AnalyticPushService instance = new AnalyticPushService();

    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    private Call currentCall;

    public static AnalyticPushService getSingleInstance() {
        return instance;
    }

    /**
     * Runs on OkHttp's background thread. While one upload runs, another call does nothing; its
     * events are sent by the next push.
     */
    public synchronized void executePushEvent() {
        if (currentCall != null) {
            return;
        }
        final List<Event> events = AnalyticsEventManager.getInstance().getEvents();
        if (events.isEmpty()) {
            return;
        }
        Request request = new Request.Builder()
                .url(getBaseUrl() + "analytics/events")
                .post(RequestBody.create(gson.toJson(events), JSON))
                .build();
        final Call call = client.newCall(request);
        currentCall = call;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AnalyticLogger.logError(TAG, "push failed, " + events.size() + " events kept: " + e.getMessage());
                finish(call);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    AnalyticsEventManager.getInstance().removeEvents(events);
                    AnalyticLogger.logWrite(TAG, "pushed " + events.size() + " events");
                } else {
                    AnalyticLogger.logError(TAG, "push failed, " + events.size() + " events kept: HTTP " + response.code());
                }
                response.close();
                finish(call);
            }
        });
    }

    private synchronized void finish(Call call) {
        if (currentCall == call) {
            currentCall = null;
        }
    }

    /**
     * Stops a running upload, whose events stay queued.
     */
    public synchronized void cancel() {
        if (currentCall != null) {
            currentCall.cancel();
            currentCall = null;
        }
    }

    private static String getBaseUrl() {
        return System.getProperty("analytics.base.url", "https://analytics.example/api/");
    }
}
