package com.dalnotra.corelib.net.interceptor;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network interceptor paired with CacheInterceptor: replaces the server's cache headers so OkHttp
 * stores each reply, fresh for the max-age the request declared (0 when none, e.g. when
 * CacheInterceptor forced the network). CacheInterceptor's FORCE_CACHE then finds it offline.
 * Requests marked no-store are left alone.
 */
public class CacheNetworkInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        CacheControl cacheControl = request.cacheControl();
        if (cacheControl.noStore()) {
            return response;
        }
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "public, max-age=" + Math.max(cacheControl.maxAgeSeconds(), 0))
                .build();
    }
}
