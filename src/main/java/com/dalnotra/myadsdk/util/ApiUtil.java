/*
 * Fetches the ad configuration from the server and caches it for AdUtil to read later. The
 * Retrofit call is enqueued, so it returns at once and the result arrives in the callback. When
 * the response carries data, each banner item's backup entry first takes its parent's show_count
 * and refresh_time, with pull_count set to 1. Then the whole data object is saved as JSON. A
 * failure or an empty body leaves any earlier cached config in place.
 */
package com.dalnotra.myadsdk.util;

import android.app.Application;

import com.dalnotra.myadsdk.MYAdConfig;
import com.dalnotra.myadsdk.api.ApiManagerFactory;
import com.dalnotra.myadsdk.model.AdApiResponse;
import com.dalnotra.myadsdk.model.AdItemModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiUtil {
    
    public static void getAdConfig(final Application application, MYAdConfig adConfig) {
        ApiManagerFactory.create(application, adConfig).getApiService().getAdConfig().enqueue(new Callback<AdApiResponse>() {
            @Override
            public void onResponse(Call<AdApiResponse> call, Response<AdApiResponse> response) {
                if (response != null) {
                    if (response.body() != null && response.body().getData() != null) {
                        if(response.body().getData().banner != null && response.body().getData().banner.ads != null){
                            for(AdItemModel item : response.body().getData().banner.ads){
                                if(item != null ){
                                    // The backup values are copied before saveObject, so the
                                    // adjusted backup is what gets persisted. A banner item
                                    // without a backup is stored unchanged.
                                    if(item.backup != null ){
                                        item.backup.show_count = item.show_count;
                                        item.backup.pull_count = 1;
                                        item.backup.refresh_time = item.refresh_time;
                                    }
                                }
                            }
                        }
                        // Replaces whatever config was cached under this key. AdUtil sees the new
                        // values on its next call because it re-reads the preference every time.
                        SpUtil.getInstance(application).saveObject(SpUtil.SP_AD_DEFAULT_CONFIG, response.body().getData());
                    }
                }
            }

            @Override
            public void onFailure(Call<AdApiResponse> call, Throwable t) {

            }
        });

    }
}
