package com.dalnotra.ddenglishsong.api.service

import com.dalnotra.ddenglishsong.api.model.ApiResponse
import com.dalnotra.ddenglishsong.api.model.AppUpdateInfo
import com.dalnotra.ddenglishsong.api.model.ChannelModel
import com.dalnotra.ddenglishsong.api.model.FeedbackBean
import com.dalnotra.ddenglishsong.api.model.FeedbackItemModelList
import com.dalnotra.ddenglishsong.api.model.HomeItem
import com.dalnotra.ddenglishsong.api.model.ImageUploadResponse
import com.dalnotra.ddenglishsong.api.model.TokenModel
import com.dalnotra.ddenglishsong.db.AlbumModel
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * 通用 ApiService
 */
interface ApiService {

    /**
     * 请求token
     */
    @POST("v1/tokens")
    fun requestTokenRx(): Observable<ApiResponse<TokenModel>>

    /**
     * 请求token
     */
    @GET("v1/tokens")
    @Headers("Domain-Name: v2", "Cache-Control: public, max-age=28800")
    fun requestTokenCall(): Call<ApiResponse<TokenModel>>

    /**
     * 请求token
     */
    @GET("v1/tokens")
    @Headers("Domain-Name: v2", "Cache-Control: public, max-age=28800")
    suspend fun requestResponseCoroutine(): ApiResponse<TokenModel>

    /**
     * 绑定用户信息接口
     */
    @POST("v1/devices")
    @Headers("Domain-Name: v1")
    @FormUrlEncoded
    fun bindUserInfo(
            @Field("brand") brand: String,
            @Field("cpu_arch") cpu_arch: String,
            @Field("api_key") api_key: String,
            @Field("device_key") device_key: String,
            @Field("model") model: String,
            @Field("osc") osc: String,
            @Field("osv") osv: String,
            @Field("version") version: String,
            @Field("birthday") birthday: String,
            @Field("gender") gender: String
    ): Observable<ApiResponse<Void>>

    /**
     * channels
     */
    @POST
    @Headers("Domain-Name: v2", "Cache-Control:no-store")
    @FormUrlEncoded
    fun channels(
            @Url url: String,
            @Field("android_id") android_id: String,
            @Field("imei") imei: String,
            @Field("mac") mac: String,
            @Field("oaid") oaid: String,
            @Field("imei2") imei2: String,
            @Field("ua") ua: String,
            @Field("ip") ip: String,
            @Field("has_phone_info") has_phone_info: String
    ): Observable<ApiResponse<ChannelModel>>


    /**
     * feedback
     */
    @POST("v1/feedback")
    @Headers("Domain-Name: v1")
    fun feedback(@Body feedbackBean: FeedbackBean?): Observable<ApiResponse<Void>>

    /**
     * feedbackList
     */
    @GET("v1/feedback")
    @Headers("Domain-Name: v1", "Cache-Control:no-store")
    fun feedbackList(@Query("page") page: Int? = null,
                     @Query("limit") limit: Int? = null
    ): Observable<ApiResponse<FeedbackItemModelList>>

    /**
     * feedbackUploadImages
     */
    @Multipart
    @POST("v1/feedback/upload_image")
    @Headers("Domain-Name: v1")
    fun feedbackUploadImages(
            @PartMap map: Map<String, @JvmSuppressWildcards RequestBody>?
    ): Observable<ApiResponse<ImageUploadResponse>>

    /**
     * 获取热门专辑列表
     * @param limit 获取多少数据
     * */
    @GET("v1/hot_albums")
    @Headers("Domain-Name: v1", "Cache-Control: public, max-age=28800")
    fun getHotVideoAlbum(@Query("limit") limit: Int): Observable<ApiResponse<List<AlbumModel>>>

    /**
     * 获取版本信息
     * @param versionCode 版本code
     * */
    @GET("v1/versions")
    @Headers("Domain-Name: v1", "Cache-Control: public, max-age=28800")
    fun appUpdateInfo(@Header("Version") versionCode: String): Observable<ApiResponse<AppUpdateInfo>>

    /**
     * 获取首页推荐视频列表
     * @param type 类型
     * @param channel 渠道
     * @param sensitive 版号审核
     * */
    @GET("v1/random/home_items")
    @Headers("Cache-Control: public, max-age=28800")
    fun homeItemsForMine(@Query("type") type: Int, @Query("channel") channel: String, @Query("sensitive") sensitive: Long): Observable<ApiResponse<ArrayList<HomeItem>>>


}
