/*
 * Declares Retrofit GET calls to the app_configs resource; each call selects config entries
 * through the types query and decodes them into a different model array. Four calls fix the type
 * in the path string, promotions takes it from the caller, and all of them send max-age 28800 (8
 * hours).
 */
package com.lorvevia.ergedd.api;

import com.lorvevia.ergedd.model.AppConfig;
import com.lorvevia.ergedd.model.Banner;
import com.lorvevia.ergedd.model.ImageSchema;
import com.lorvevia.ergedd.model.PromotionConfig;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface ConfigAPI {

    @Headers("Cache-Control: public, max-age=28800")
    @GET("app_configs?types=mass_items")
    Call<ApiResponse<AppConfig[]>> appConfig();

    /**
     * The caller's types value is sent as-is, and the result is decoded as Banner objects.
     */
    @Headers("Cache-Control: public, max-age=28800")
    @GET("app_configs")
    Call<ApiResponse<Banner[]>> promotions(@Query("types") String type);


    @Headers("Cache-Control: public, max-age=28800")
    @GET("app_configs?types=promotion_app_cache")
    Call<ApiResponse<PromotionConfig[]>> cachePromotion();

    @Headers("Cache-Control: public, max-age=28800")
    @GET("app_configs?types=promotion_app_setting")
    Call<ApiResponse<PromotionConfig[]>> promotionAppConfigs();

    @Headers("Cache-Control: public, max-age=28800")
    @GET("app_configs?types=image_schema")
    Call<ApiResponse<ImageSchema[]>> imageSchema();
}
