/*
 * Declares the Retrofit calls for videos and albums: a video's play address and its album, albums
 * by category or home recommendation, the category and banner lists, an album's videos, and
 * grouped AI recommendations. Each call returns an RxJava Observable of ApiResponse, so the caller
 * picks schedulers and unwraps the result. Lists page by offset and limit, except groupHomeItems,
 * which pages by page and limit. getPlayInfo is the only call sent without Cache-Control; every
 * other call allows reuse for 28800 seconds (8 hours). The calls also differ in their Domain-Name
 * header value, either new or v2.
 */
package com.dalnotra.ddenglishsong.api.service

import com.dalnotra.ddenglishsong.api.model.AiVideoBean
import com.dalnotra.ddenglishsong.api.model.ApiResponse
import com.dalnotra.ddenglishsong.api.model.BannerVideoBean
import com.dalnotra.ddenglishsong.api.model.CategoryBean
import com.dalnotra.ddenglishsong.api.model.PlayInfo
import com.dalnotra.ddenglishsong.db.AlbumModel
import com.dalnotra.ddenglishsong.db.VideoModel
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * getAlbumByVideoId, getAlbumByCategoryId, getAlbumVideos and groupHomeItems are the only calls
 * that pass the sensitive Long. In getAlbumVideos the channel is nullable, and Retrofit leaves a
 * null Query value out of the URL, so a null channel sends no channel parameter.
 */
interface VideoService {
    /**
     * 获取视频播放地址
     * @param video_id 视频Id
     * @param quality 视频清晰度
     * */
    @GET("v1/videos/{videoid}/play_info")
    @Headers("Domain-Name: new")
    fun getPlayInfo(@Path("videoid") video_id: Int, @Query("quality") quality: String): Observable<ApiResponse<PlayInfo>>


    /**
     * 根据视频ID获取所属专辑
     * @param video_id 视频Id
     * */
    @GET("v1/videos/{videoid}/album")
    @Headers("Domain-Name: new", "Cache-Control: public, max-age=28800")
    fun getAlbumByVideoId(@Path("videoid") video_id: Int, @Query("sensitive") sensitive: Long): Observable<ApiResponse<AlbumModel>>

    /**
     * @param  albumcategoryid 专辑分类Id
     * @param channel 渠道号
     * @param offset 从第几个开始数据
     * @param limit 获取多少数据
     * */
    @GET("v1/album_categories/{albumcategoryid}/rank_albums")
    @Headers("Domain-Name: v2", "Cache-Control: public, max-age=28800")
    fun getAlbumByCategoryId(@Path("albumcategoryid") albumcategoryid: Int?, @Query("channel") channel: String, @Query("offset") offset: Int, @Query("limit") limit: Int, @Query("sensitive") sensitive: Long): Observable<ApiResponse<List<AlbumModel>>>

    /**
     * 获取专辑分类列表
     * */
    @GET("v1/album/categories")
    @Headers("Domain-Name: v2", "Cache-Control: public, max-age=28800")
    fun getAlbumCategories(): Observable<ApiResponse<ArrayList<CategoryBean>>>

    /**
     * 获取轮播视频列表
     * */
    @GET("v1/banner_videos")
    @Headers("Domain-Name: v2", "Cache-Control: public, max-age=28800")
    fun bannerVideo(@Query("limit") limit: Int): Observable<ApiResponse<ArrayList<BannerVideoBean>>>

    /**
     *  获取专辑下视频列表
     * */
    @GET("v1/albums/{albumid}/videos")
    @Headers("Domain-Name: new", "Cache-Control: public, max-age=28800")
    fun getAlbumVideos(@Path("albumid") albumId: Int?, @Query("channel") channel: String?, @Query("offset") offset: Int, @Query("limit") limit: Int, @Query("sensitive") sensitive: Long): Observable<ApiResponse<ArrayList<VideoModel>>>

    /**
     * 首页推荐专辑列表
     * */
    @GET("v1/albums/home_recommended")
    @Headers("Domain-Name: v2", "Cache-Control: public, max-age=28800")
    fun getRecommendAlbums(@Query("channel") channel: String, @Query("offset") offset: Int, @Query("limit") limit: Int): Observable<ApiResponse<ArrayList<AlbumModel>>>

    /**
     * ai视频推荐列表
     * */
    @GET("v1/ai/recommend/group_home_items")
    @Headers("Domain-Name: v2", "Cache-Control: public, max-age=28800")
    fun groupHomeItems(@Query("type") type: Int, @Query("channel") channel: String, @Query("page") page: Int, @Query("limit") limit: Int, @Query("sensitive") sensitive: Long): Observable<ApiResponse<ArrayList<AiVideoBean>>>
}
