/*
 * Declares Retrofit calls that fetch the list of Patch entries, with a max-age of 10800 seconds (3
 * hours), and that post patch records as one form-encoded string field.
 */
package com.lorvevia.ergedd.api;

import com.lorvevia.ergedd.model.Patch;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PatchAPI {

    @Headers("Cache-Control: public, max-age=10800")
    @GET("nuwas")
    Call<ApiResponse<Patch[]>> getPatchs();

    @FormUrlEncoded
    @POST("nuwas/records")
    Call<ApiResponse<Void>> patchRecords(@Field("records") String records);
}
