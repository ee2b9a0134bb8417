/*
 * Drives paging for the album screen. It shows the loading view, then fetches a page of at most
 * limit videos. Before the list reaches the view, it decides from the page size whether more pages
 * remain.
 */
package com.dalnotra.ddenglishsong.ui.video.watch.album

import com.dalnotra.commonlib.base.mvp.BasePresenter
import com.dalnotra.ddenglishsong.ui.video.watch.album.VideoAlbumContract.IVideoAlbumPresenter
import com.dalnotra.ddenglishsong.ui.video.watch.album.VideoAlbumContract.IVideoAlbumView

class VideoAlbumPresenter : BasePresenter<IVideoAlbumView>(),
    IVideoAlbumPresenter {
    /**
     * With limit 20, a page of 20 leaves load-more enabled, and a page of 7 marks the album as
     * finished.
     */
    private val limit = 20
    private val mVideoAlbumModel: VideoAlbumModel by lazy { VideoAlbumModel() }

    override fun getVideos(albumId: Int?, offset: Int, isRefresh: Boolean) {
        mvpView?.showLoadingView()
        // doOnNext runs before the subscriber's onNext, so spinners stop and the no-more state is
        // set before the list is shown.
        mVideoAlbumModel.getVideos(albumId, offset, limit).doOnNext {
            // a page shorter than the limit means the album has no more videos
            if (it.size < limit) {
                mvpView?.showLoadMoreData(true)
            } else {
                mvpView?.showLoadMoreData(false)
            }
        }.subscribe({
            mvpView?.onGetVideos(it, isRefresh)
        }, {
            // Only a failed refresh shows the network error view. A failed load-more keeps the
            // current list, and passing false still allows a retry.
            if (isRefresh){
                mvpView?.showNetErrorView()
            }
            mvpView?.showLoadMoreData(false)
        })
    }
}
