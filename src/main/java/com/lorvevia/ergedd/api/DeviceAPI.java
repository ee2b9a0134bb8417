/*
 * Declares form-encoded POST calls that send statistics logs, either as many records packed into
 * one string field or as a single key with a count, and expect no response data.
 */
package com.lorvevia.ergedd.api;

import com.dalnotra.ddenglishsong.api.model.ApiResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DeviceAPI {

    @FormUrlEncoded
    @POST("stat/batch_log")
    Call<ApiResponse<Void>> logs(@Field("records") String arr);


    @FormUrlEncoded
    @POST("stat/log")
    Call<ApiResponse<Void>> log(@Field("key") String key, @Field("count") String second);
}
