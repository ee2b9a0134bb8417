/*
 * Defines the three roles of the paged collection screen. The model returns RxJava observables for
 * banners, recommended albums and collection pages. The view receives each result list. The
 * presenter, which the view drives, requests them and hands the results back.
 */
package com.dalnotra.ddenglishsong.ui.video.watch.collection

import com.dalnotra.commonlib.base.mvp.MvpView
import com.dalnotra.commonlib.base.mvp.Presenter
import com.dalnotra.ddenglishsong.api.model.AiVideoBean
import com.dalnotra.ddenglishsong.api.model.BannerVideoBean
import com.dalnotra.ddenglishsong.db.AlbumModel
import io.reactivex.Observable

interface CollectionContract {
    interface ICollectionModel {
        fun getBannerList(): Observable<ArrayList<BannerVideoBean>> //获取Banner

        fun getRecommendList(): Observable<ArrayList<AlbumModel>> //获取猜你喜欢专辑

        /**
         * page is a page number starting at 1. Each page holds up to 12 items.
         */
        fun getCollection(page: Int): Observable<ArrayList<AiVideoBean>>  //获取收藏集
    }

    interface ICollectionView : MvpView {
        fun onGetBannerList(bannerList: ArrayList<BannerVideoBean>)

        fun onGetRecommendList(recommendList: ArrayList<AlbumModel>)

        fun onGetCollectionList(collectionList: ArrayList<AiVideoBean>)

        /**
         * The presenter passes true when a page returns fewer than 12 items, so load-more stops.
         * It passes false after a full page or a failed request.
         */
        fun finishLoadMoreNoData(noMoreData: Boolean)
    }

    interface ICollectionPresenter : Presenter<ICollectionView> {
        fun loadPageData()

        fun getBannerList()

        fun getRecommendList()

        fun getCollection(page: Int)

        fun isAllowRecommend(): Boolean
    }
}
