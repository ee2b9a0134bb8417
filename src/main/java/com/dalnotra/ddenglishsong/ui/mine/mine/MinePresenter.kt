/*
 * Drives the mine screen: it reports cache usage, mirrors the stored history as album and video
 * lists, and falls back to server recommendations when there is no history. Every subscription
 * goes into mCompositeDisposable from the base presenter. The history subscription is also kept in
 * its own field so disSubHistoryData can remove it alone.
 */
package com.dalnotra.ddenglishsong.ui.mine.mine

import com.dalnotra.commonlib.base.mvp.BasePresenter
import com.dalnotra.ddenglishsong.db.AlbumModel
import com.dalnotra.ddenglishsong.db.HistoryHelper
import com.dalnotra.ddenglishsong.db.VideoModel
import com.dalnotra.ddenglishsong.ui.mine.mine.IMineContract.IPresenter
import com.dalnotra.ddenglishsong.ui.mine.mine.IMineContract.IView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap

class MinePresenter : BasePresenter<IView>(), IPresenter {

    private var historyDataDisposable: Disposable? = null
    private val model = MineModel()
    /**
     * Stays -1 until the first history emission has been handled.
     */
    private var historyVersion = -1

    override fun calculateCacheUseRate() {
        mCompositeDisposable.add(model.calculateCacheUseRate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Index 0 is the cache size and index 1 the total space.
                    mvpView?.setCacheData(it[0], it[1])
                }, {
                    // On error the view is given zero for both values.
                    mvpView?.setCacheData(0, 0)
                }))
    }

    override fun subHistoryData() {
        historyDataDisposable = HistoryHelper.loadDbChangeObservable.subscribe {
            if (null != it){
                // An emission equal to the last handled version is ignored, so the view is not
                // rebuilt for the same data.
                if (historyVersion == it) {
                    return@subscribe
                }
            }
            historyVersion = it
            if (HistoryHelper.hasHistory) {
                val albumList = ArrayList<AlbumModel>()
                val videoList= ArrayList<VideoModel>()
                // Videos are gathered album by album, so they appear grouped in album order. A
                // video whose album_id matches no album is left out.
                HistoryHelper.albums.forEach { albumModel ->
                    videoList.addAll(HistoryHelper.videos.filter { albumModel.id == it.album_id })
                }
                // Marks each album id that has at least one video. For example, albums 1, 2 and 3
                // with videos only in 1 and 3 give albumList [1, 3].
                val hasContainsAlbum : HashMap<Int, Boolean> = HashMap()
                HistoryHelper.videos.forEach {
                    hasContainsAlbum[it.album_id] = true
                }
                albumList.addAll(HistoryHelper.albums.filter { hasContainsAlbum[it.id] == true })
                mvpView?.showCacheView(albumList, videoList)
            }
            else {
                // With no history, the screen shows server recommendations instead.
                getRecommend()
            }
        }
        mCompositeDisposable.add(historyDataDisposable!!)
    }

    override fun disSubHistoryData() {
        if (null != historyDataDisposable){
            // CompositeDisposable.remove also disposes the subscription, so history updates stop
            // here.
            mCompositeDisposable.remove(historyDataDisposable!!)
        }
        historyDataDisposable = null
    }

    override fun deleteCached(albums: ArrayList<AlbumModel>) {
        // Deletion is delegated to HistoryHelper; this method does not update the view itself.
        HistoryHelper.delete(albums)
    }

    private fun getRecommend() {
        mCompositeDisposable.add(model.getRecommend().subscribe({
            // An empty result shows the no-item view rather than an empty recommendation list.
            if (it.isEmpty()) {
                mvpView?.showNoItemView()
            } else {
                mvpView?.showRecommendView(it)
            }
        }, {
            mvpView?.showErrorView()
        }))
    }
}
