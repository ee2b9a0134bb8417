/*
 * Builds the Retrofit service for the ad config endpoint. An OkHttp interceptor copies the headers
 * from the config's callback onto each outgoing request. Retrofit then resolves the relative path
 * ad/config against the config's url and decodes the JSON body with Gson into AdApiResponse.
 * Callers obtain the service with create and then getApiService.
 */
package com.dalnotra.myadsdk.api;

import android.app.Application;

import com.dalnotra.myadsdk.MYAdConfig;
import com.dalnotra.myadsdk.MYAdRequestParsmsCallBack;
import com.dalnotra.myadsdk.model.AdApiResponse;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/**
 * Retrofit client of the ad server. The base url is the config's url (it must end with "/"), and
 * every request carries the headers the config's MYAdRequestParsmsCallBack gives at that moment.
 */
public class ApiManagerFactory {

    public interface ApiService {
        /**
         * The relative path has no leading slash, so it is appended to the base url's path: a base
         * path of /api/ yields /api/ad/config.
         */
        @GET("ad/config")
        Call<AdApiResponse> getAdConfig();
    }

    private final ApiService apiService;

    private ApiManagerFactory(final MYAdConfig adConfig) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder builder = chain.request().newBuilder();
                        // The callback is read from the config on every call rather than captured
                        // once, so headers it returns later apply to later requests.
                        MYAdRequestParsmsCallBack parsmsCallBack = adConfig.getParsmsCallBack();
                        Map<String, String> headers = parsmsCallBack == null ? null : parsmsCallBack.getHeaders();
                        if (headers != null) {
                            for (Map.Entry<String, String> header : headers.entrySet()) {
                                // OkHttp rejects null names and values, so such entries are left out.
                                if (header.getKey() != null && header.getValue() != null) {
                                    builder.header(header.getKey(), header.getValue());
                                }
                            }
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .build();
        // Retrofit's baseUrl throws IllegalArgumentException here, in the constructor, when the
        // url cannot be parsed or its path does not end with a slash.
        apiService = new Retrofit.Builder()
                .baseUrl(adConfig.getUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static ApiManagerFactory create(Application application, MYAdConfig adConfig) {
        return new ApiManagerFactory(adConfig);
    }

    public ApiService getApiService() {
        return apiService;
    }
}
