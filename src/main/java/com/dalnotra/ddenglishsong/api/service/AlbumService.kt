/*
 * Declares the Retrofit calls for one album's details and for every video in that album. Each
 * returns an RxJava Observable of ApiResponse. Both send Cache-Control max-age=28800, which marks
 * responses reusable for 8 hours.
 */
package com.dalnotra.ddenglishsong.api.service

import com.dalnotra.ddenglishsong.api.model.ApiResponse
import com.dalnotra.ddenglishsong.db.AlbumModel
import com.dalnotra.ddenglishsong.db.VideoModel
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface AlbumService {
    /**
     * 获取专辑详情
     **/
    @GET("v1/albums/{id}")
    @Headers("Domain-Name: v1", "Cache-Control: public, max-age=28800")
    fun getAlbum(@Path("id") id: Int): Observable<ApiResponse<AlbumModel>>

    /**
     * 获取专辑下所有视频
     **/
    @GET("v1/albums/{id}/all_videos")
    @Headers("Domain-Name: new", "Cache-Control: public, max-age=28800")
    fun getAlbumAllVideos(@Path("id") id: Int, @Query("sensitive") sensitive: Long): Observable<ApiResponse<ArrayList<VideoModel>>>


}
