/*
 * Declares the model, presenter and view roles for paging through an album's videos. The presenter
 * receives an offset and an isRefresh flag, the model adds a page limit, and the view gets back
 * the page with the same flag.
 */
package com.dalnotra.ddenglishsong.ui.video.watch.album

import com.dalnotra.commonlib.base.mvp.MvpView
import com.dalnotra.commonlib.base.mvp.Presenter
import com.dalnotra.ddenglishsong.db.VideoModel
import io.reactivex.Observable

interface VideoAlbumContract {
    interface IVideoAlbumModel {
        /**
         * offset is a count of items, as the activity passes its adapter's dataCount.
         */
        fun getVideos(
            albumId: Int?, offset: Int, limit: Int
        ): Observable<ArrayList<VideoModel>>
    }
    interface IVideoAlbumPresenter : Presenter<IVideoAlbumView> {
        fun getVideos(albumId: Int?, offset: Int, isRefresh: Boolean)
    }

    interface IVideoAlbumView : MvpView {
        fun onGetVideos(videos: ArrayList<VideoModel>, isRefresh: Boolean)
        fun showLoadMoreData(noMoreData: Boolean)
    }
}
