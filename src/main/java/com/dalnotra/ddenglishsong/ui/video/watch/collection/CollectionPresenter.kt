/*
 * Loads the collection screen's data from CollectionModel and forwards each result to the attached
 * view. Every delivery goes through mvpView?, so a result that arrives with no view attached is
 * not delivered. loadPageData starts the banner, recommendation and first-page requests together,
 * with no order among their results. For collection pages it also tells the view whether more
 * pages can follow.
 */
package com.dalnotra.ddenglishsong.ui.video.watch.collection

import android.util.Log
import com.dalnotra.commonlib.base.mvp.BasePresenter
import com.dalnotra.ddenglishsong.api.model.AiVideoBean
import com.dalnotra.ddenglishsong.api.model.BannerVideoBean
import com.dalnotra.ddenglishsong.db.AlbumModel
import com.dalnotra.ddenglishsong.util.Preferences

class CollectionPresenter : BasePresenter<CollectionContract.ICollectionView>(),
    CollectionContract.ICollectionPresenter {
    private val TAG = "CollectionPresenter"

    val collectionModel = CollectionModel()

    override fun loadPageData() {
        getBannerList()
        getRecommendList()
        getCollection(1)
    }

    override fun getBannerList() {
        collectionModel.getBannerList().subscribe({ list: ArrayList<BannerVideoBean> ->
            mvpView?.onGetBannerList(list)
        }, {

        })
    }

    override fun getRecommendList() {
        // Keeps at most the first 10 albums, so 14 returned become indices 0 to 9.
        collectionModel.getRecommendList().map { recList: ArrayList<AlbumModel> ->
            recList.filterIndexed { i, _ ->
                i < 10
            }
        }.subscribe({ recList ->
            mvpView?.onGetRecommendList(recList as ArrayList<AlbumModel>)
        }, { e ->
            Log.i(TAG, "getRecommendList: ${e.message}")
        })
    }

    override fun getCollection(page: Int) {
        collectionModel.getCollection(page)
            .doOnNext { list ->
                if (list.size < 12) {
                    mvpView?.finishLoadMoreNoData(true)
                } else {
                    mvpView?.finishLoadMoreNoData(false)
                }
            }
            .subscribe({ list: ArrayList<AiVideoBean> ->
            mvpView?.onGetCollectionList(list)
        }, { e ->
            Log.i(TAG, "getCollection: ${e.message}")
            mvpView?.finishLoadMoreNoData(false)
        })
    }

    override fun isAllowRecommend(): Boolean {
        return Preferences.getPreferences().privacyRecommendSet
    }
}
