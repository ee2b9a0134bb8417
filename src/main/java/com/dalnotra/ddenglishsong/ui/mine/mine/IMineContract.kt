/*
 * Declares the view, presenter and model roles of the mine screen. The presenter fills the view
 * with cache figures and with either history or recommendations. The model supplies the cache
 * measurement and the recommendation list as Observables.
 */
package com.dalnotra.ddenglishsong.ui.mine.mine

import com.dalnotra.commonlib.base.mvp.MvpView
import com.dalnotra.commonlib.base.mvp.Presenter
import com.dalnotra.ddenglishsong.api.model.HomeItem
import com.dalnotra.ddenglishsong.db.AlbumModel
import com.dalnotra.ddenglishsong.db.VideoModel
import io.reactivex.Observable
import java.util.ArrayList

interface IMineContract{

    interface IView : MvpView{
        fun showCacheView(albums : ArrayList<AlbumModel>, videos: ArrayList<VideoModel>)

        fun showErrorView()

        /**
         * cache is the cached amount, and total is the cache plus the free space, as MineModel
         * computes them.
         */
        fun setCacheData(cache: Long, total: Long)

        fun showNoItemView()

        fun showRecommendView(videos: ArrayList<HomeItem>)
    }

    interface IPresenter : Presenter<IView>{

        fun calculateCacheUseRate()

        fun subHistoryData()

        fun disSubHistoryData()

        // 删除缓存，部分删除
        fun deleteCached(albums: ArrayList<AlbumModel>)
    }

    interface IModel{

        /**
         * 计算已缓存的大小占用
         */
        fun calculateCacheUseRate(): Observable<List<Long>>

        fun getRecommend(): Observable<ArrayList<HomeItem>>
    }
}
