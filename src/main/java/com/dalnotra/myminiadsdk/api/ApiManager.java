/*
 * Sends the mini ad SDK's two HTTP requests with OkHttp. One loads a placement's ads, decoded with
 * Gson and delivered to an ApiBaseListener. The other is a tracking ping whose answer is
 * discarded. newRequest adds the config's app name, channel, OAID and headers to both. OkHttp
 * answers off the main thread, so the load's results are posted to the main looper before the
 * listener sees them.
 */
package com.dalnotra.myminiadsdk.api;

import android.os.Handler;
import android.os.Looper;

import com.dalnotra.myminiadsdk.MYMiniAdConfig;
import com.dalnotra.myminiadsdk.listener.AdRequestParsmsListener;
import com.dalnotra.myminiadsdk.model.AdModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Requests to the mini ad server: GET ad/native for the ads of one placement, GET ad/track for
 * each request, show and click. The base url is https://ads.example/api/ unless the system
 * property ads.base.url gives another.
 */
public class ApiManager {

    private final MYMiniAdConfig adConfig;
    /**
     * One client and one Gson serve all requests of this manager, so connections can be reused.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    /**
     * Bound to the main looper, so posted results run on the main thread whichever thread OkHttp
     * answers on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ApiManager(MYMiniAdConfig adConfig) {
        this.adConfig = adConfig;
    }

    /**
     * The answer is {"data": [AdModel, ...]}; a missing or null data means no ads. Both results
     * reach the listener on the main thread.
     */
    public void getAdNativeConfig(String appId, String codeId, final ApiBaseListener<List<AdModel>> listener) {
        // HttpUrl.get throws IllegalArgumentException on the caller's thread when the base url
        // cannot be parsed, before any request is queued.
        HttpUrl url = HttpUrl.get(getBaseUrl() + "ad/native").newBuilder()
                .addQueryParameter("app_id", appId)
                .addQueryParameter("code_id", codeId)
                .build();
        client.newCall(newRequest(url)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailure(listener, "广告加载失败: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the early failure
                // return and a parse exception.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        postFailure(listener, "广告加载失败: HTTP " + response.code());
                        return;
                    }
                    // This throws when the body is not a JSON object, and the catch below turns
                    // that into a failure. A body of {} or {"data": null} gives an empty list, so
                    // onApiSuccess runs with no ads.
                    JsonElement data = JsonParser.parseString(body.string()).getAsJsonObject().get("data");
                    final List<AdModel> adModels = data == null || data.isJsonNull()
                            ? new ArrayList<AdModel>()
                            : gson.<List<AdModel>>fromJson(data, new TypeToken<List<AdModel>>() {
                    }.getType());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onApiSuccess(adModels);
                        }
                    });
                } catch (Exception e) {
                    // A parse or mapping error ends as a failure message with the same prefix as
                    // the network errors.
                    postFailure(listener, "广告加载失败: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Reports one ad event; the answer is not read and a failure is dropped.
     */
    public void track(AdModel adModel, String action) {
        HttpUrl url = HttpUrl.get(getBaseUrl() + "ad/track").newBuilder()
                .addQueryParameter("ad_id", adModel.getId())
                .addQueryParameter("action", action)
                .build();
        client.newCall(newRequest(url)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The response is closed unread so its connection is released.
                response.close();
            }
        });
    }

    /**
     * Adds the app name, channel and OAID as query parameters and the listener's headers; null
     * values are left out.
     */
    private Request newRequest(HttpUrl url) {
        // The query parameters already on url are kept, and app_name, channel and oaid are
        // appended after them.
        HttpUrl.Builder urlBuilder = url.newBuilder();
        addQuery(urlBuilder, "app_name", adConfig.getAppName());
        addQuery(urlBuilder, "channel", adConfig.getChannel());
        Request.Builder builder = new Request.Builder();
        // Without this listener, requests carry no oaid and no extra headers.
        AdRequestParsmsListener parsms = adConfig.getAdRequestParsmsListener();
        if (parsms != null) {
            addQuery(urlBuilder, "oaid", parsms.getOaid());
            Map<String, String> headers = parsms.getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    if (header.getKey() != null && header.getValue() != null) {
                        builder.header(header.getKey(), header.getValue());
                    }
                }
            }
        }
        return builder.url(urlBuilder.build()).build();
    }

    private static void addQuery(HttpUrl.Builder urlBuilder, String name, String value) {
        if (value != null) {
            urlBuilder.addQueryParameter(name, value);
        }
    }

    private void postFailure(final ApiBaseListener<List<AdModel>> listener, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onApiFailure(msg);
            }
        });
    }

    private static String getBaseUrl() {
        // The property is read on each request, so setting it at runtime redirects the next
        // request.
        return System.getProperty("ads.base.url", "https://ads.example/api/");
    }
}
