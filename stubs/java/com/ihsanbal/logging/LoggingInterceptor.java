// Stand-in for the LoggingInterceptor library (com.ihsanbal.logging), which is not served here: only the members this app calls.
package com.ihsanbal.logging;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request and its response with android.util.Log at the priority given to log(int)
 * (OkHttp's Platform.INFO equals Log.INFO), under the request and response tags.
 */
public class LoggingInterceptor implements Interceptor {

    private final Builder builder;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.println(builder.type, builder.requestTag, request.method() + " " + request.url());
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Log.println(builder.type, builder.responseTag, request.method() + " " + request.url() + " failed: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        Log.println(builder.type, builder.responseTag, response.code() + " " + response.message() + " "
                + request.method() + " " + response.request().url() + " (" + tookMs + "ms)");
        return response;
    }

    public static class Builder {
        private Level level = Level.BASIC;
        private int type = Log.INFO;
        private String requestTag = "Request";
        private String responseTag = "Response";

        /**
         * The level is stored here but intercept never reads it, so this stub logs the same lines
         * whatever level is set, unlike the library, where the level chooses what is printed.
         */
        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        public Builder log(int type) {
            this.type = type;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
