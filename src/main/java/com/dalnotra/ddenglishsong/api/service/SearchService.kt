/*
 * Retrofit declarations for keyword search of albums and videos. Both take the same offset and
 * limit paging and the sensitive value as query parameters, and both return the list inside
 * ApiResponse as an RxJava Observable.
 */
package com.dalnotra.ddenglishsong.api.service

import com.dalnotra.ddenglishsong.api.model.ApiResponse
import com.dalnotra.ddenglishsong.db.AlbumModel
import com.dalnotra.ddenglishsong.db.VideoModel
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit builds the implementation; the paths are relative, so they resolve against the client's
 * base URL.
 */
interface SearchService {
    /**
     * 按关键字搜索专辑
     * @param keyword 关键字
     * @param offset 从第几个开始数据
     * @param limit 获取多少数据
     * @param sensitive 版号审核
     * */
    @GET("v1/search/albums")
    fun searchAlbumByKeyword(@Query("keyword") keyword: String, @Query("offset") offset: Int, @Query("limit") limit: Int, @Query("sensitive") sensitive: Long): Observable<ApiResponse<ArrayList<AlbumModel>>>

    /**
     * 按关键字搜索视频
     * */
    @GET("v1/search/videos")
    fun searchVideoByKeyword(@Query("keyword") keyword: String, @Query("offset") offset: Int, @Query("limit") limit: Int, @Query("sensitive") sensitive: Long): Observable<ApiResponse<ArrayList<VideoModel>>>
}
