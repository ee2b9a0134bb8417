/*
 * Fetches one page of an album's videos. It passes the album id, offset and limit with the fixed
 * arguments "new" and 8L, then applies RetrofitHelper.apiObservableHandle(true).
 */
package com.dalnotra.ddenglishsong.ui.video.watch.album

import com.dalnotra.ddenglishsong.api.RetrofitHelper
import com.dalnotra.ddenglishsong.db.VideoModel
import io.reactivex.Observable

class VideoAlbumModel : VideoAlbumContract.IVideoAlbumModel {
    override fun getVideos(
        albumId: Int?,
        offset: Int,
        limit: Int
    ): Observable<ArrayList<VideoModel>> {
        // A null albumId is passed through as is.
        return RetrofitHelper.video().getAlbumVideos(
            albumId, "new", offset, limit, 8L
        ).compose(
            RetrofitHelper.apiObservableHandle(true)
        )
    }

}
