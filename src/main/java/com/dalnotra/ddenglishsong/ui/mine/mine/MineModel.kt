/*
 * Supplies the data behind the mine screen: a one-shot measurement of cache usage and the
 * recommended items fetched through RetrofitHelper. Nothing runs until a subscriber arrives, and
 * the presenter chooses the schedulers for the measurement.
 */
package com.dalnotra.ddenglishsong.ui.mine.mine

import com.dalnotra.ddenglishsong.api.RetrofitHelper
import com.dalnotra.ddenglishsong.api.model.HomeItem
import com.dalnotra.ddenglishsong.util.StorageUtils
import io.reactivex.Observable
import java.util.ArrayList

class MineModel : IMineContract.IModel {

    override fun calculateCacheUseRate(): Observable<List<Long>> {
        // Storage is read only at subscription time, and exactly one list is emitted before
        // completion.
        return Observable.create { emitter ->
            val cacheSize = StorageUtils.getTotalCacheSize()
            // Free space plus the cache gives the total, e.g. 200 MB cached with 800 MB available
            // gives 1000 MB, a cache share of one fifth.
            val total = StorageUtils.getAvailableSize() + cacheSize
            val dataList = ArrayList<Long>()
            dataList.add(cacheSize)
            dataList.add(total)
            // Indices 2 and 3 are always zero; MinePresenter reads only indices 0 and 1.
            dataList.add(0L)
            dataList.add(0L)
            emitter.onNext(dataList)
            emitter.onComplete()
        }
    }

    override fun getRecommend(): Observable<ArrayList<HomeItem>> {
        return RetrofitHelper.api().homeItemsForMine(5,"new", 8L).compose(RetrofitHelper.apiObservableHandle(true))
    }
}
