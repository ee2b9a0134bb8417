/*
 * Declares the Retrofit endpoints for album categories, home recommendations, the albums in a
 * category, a single album and an album's videos, each returning an ApiResponse wrapper. Every
 * method sends a Cache-Control header of max-age 28800 seconds (8 hours), and the list calls page
 * with offset and limit plus a channel query.
 */
package com.lorvevia.ergedd.api;

import com.lorvevia.ergedd.model.Album;
import com.lorvevia.ergedd.model.AlbumCategory;
import com.lorvevia.ergedd.model.video.VideoModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AlbumAPI {

    @Headers("Cache-Control: public, max-age=28800")
    @GET("album_categories")
    Call<ApiResponse<AlbumCategory[]>> getAlbumCategories(@Query("channel") String channel, @Query("offset") int offset, @Query("limit") int limit, @Query("addition_album_count") int addition_album_count);

    @Headers("Cache-Control: public, max-age=28800")
    @GET("albums/home_recommended")
    Call<ApiResponse<Album[]>> getRecommendAlbums(@Query("channel") String channel, @Query("offset") int offset, @Query("limit") int limit);

    @Headers("Cache-Control: public, max-age=28800")
    @GET("album_categories/{album_category_id}/albums")
    Call<ApiResponse<Album[]>> getAlbumByCategoryId(@Path("album_category_id") int albumCategoryId, @Query("channel") String channel, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * The album id is a String here but an int in getAlbumVideos; both are inserted into the path
     * as a segment.
     */
    @Headers("Cache-Control: public, max-age=28800")
    @GET("albums/{album_id}")
    Call<ApiResponse<Album>> getAlbumById(@Path("album_id") String albumId);

    @Headers("Cache-Control: public, max-age=28800")
    @GET("albums/{album_id}/videos")
    Call<ApiResponse<VideoModel[]>> getAlbumVideos(@Path("album_id") int albumId, @Query("channel") String channel, @Query("offset") int offset, @Query("limit") int limit);
}
