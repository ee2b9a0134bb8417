/*
 * An OkHttp interceptor that chooses a cache policy for each request. The choice depends on
 * connectivity and on a process-wide list of URLs that have already been requested, and then the
 * request goes down the chain. If proceeding throws, it retries once with the cache only. It
 * returns that cached response unless OkHttp reports a cache miss with a 504.
 */
package com.dalnotra.corelib.net.interceptor;

import android.content.Context;
import android.util.Log;

import com.dalnotra.corelib.utils.NetworkUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor {

    private static final String TAG = "CacheInterceptor";
    private Context mContext;
    /**
     * The list is static and synchronized, so every instance and every thread shares it, and its
     * entries last until cleanRequestUrl is called.
     */
    private static List<String> requestUrl = Collections.synchronizedList(new ArrayList<String>());

    public CacheInterceptor(Context context) {
        this.mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        /**
         * 离线时强制使用缓存; 每个地址首次请求（直到 cleanRequestUrl）强制走网络.
         **/
        try {
            if (!NetworkUtil.isConnected(mContext)) {
                request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                Log.w(TAG, "no network");
            } else {
                String url = request.url().toString();
                // Locking makes contains and add one step, so of two concurrent first requests for
                // the same URL only one is forced to the network.
                synchronized (requestUrl) {
                    if (!requestUrl.contains(url)) {
                        request = request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build();
                        requestUrl.add(url);
                    }
                }
            }
        } catch (Exception e){

        }
        try {
            return chain.proceed(request);
        } catch (Exception e) {
            // This retry goes through the rest of the chain a second time, using the same request
            // but forced to the cache.
            Response cacheResponse = chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build());
            // OkHttp answers 504 when a cache-only request finds no usable entry, so the original
            // network error is rethrown instead.
            if (cacheResponse.code() == HttpURLConnection.HTTP_GATEWAY_TIMEOUT) {
                throw e;
            }
            return cacheResponse;
        }
    }

    /**
     * After clearing, the next request to each URL is forced to the network again.
     */
    public static void cleanRequestUrl() {
        requestUrl.clear();
    }
}
