/*
 * Builds the Retrofit requests behind the collection screen, each passed through
 * RetrofitHelper.apiObservableHandle(true) before the presenter subscribes. Banners and
 * recommended albums are single fixed requests. The collection is the only paged call: it takes
 * the 1-based page and asks for 12 items, the size that the presenter's no-more-data check
 * compares against.
 */
package com.dalnotra.ddenglishsong.ui.video.watch.collection

import com.dalnotra.ddenglishsong.api.RetrofitHelper
import com.dalnotra.ddenglishsong.api.model.AiVideoBean
import com.dalnotra.ddenglishsong.api.model.BannerVideoBean
import com.dalnotra.ddenglishsong.db.AlbumModel
import io.reactivex.Observable

class CollectionModel : CollectionContract.ICollectionModel {
    override fun getBannerList(): Observable<ArrayList<BannerVideoBean>> {
        return RetrofitHelper.video()
            .bannerVideo(4)
            .compose(RetrofitHelper.apiObservableHandle(true))
    }

    override fun getRecommendList(): Observable<ArrayList<AlbumModel>> {
        return RetrofitHelper.video()
            .getRecommendAlbums("new", 0, 10)
            .compose(RetrofitHelper.apiObservableHandle(true))
    }

    override fun getCollection(page: Int): Observable<ArrayList<AiVideoBean>> {
        return RetrofitHelper.video()
            .groupHomeItems(5,"new",page,12,8L)
            .compose(RetrofitHelper.apiObservableHandle(true))
    }
}
