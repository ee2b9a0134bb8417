/*
 * Builds the network requests for the watch screen: the hot album list, the album categories and
 * the baby info upload. Each request passes through RetrofitHelper.apiObservableHandle(true)
 * before it is returned for the presenter to subscribe to.
 */
package com.dalnotra.ddenglishsong.ui.video.watch

import com.dalnotra.ddenglishsong.api.RetrofitHelper
import com.dalnotra.ddenglishsong.api.model.CategoryBean
import com.dalnotra.ddenglishsong.db.AlbumModel

import io.reactivex.Observable

class VideoModel : VideoContract.IWatchModel {

    /**
     * Number of hot albums asked for in each request.
     */
    val limit = 15

    override fun requestHotAlbum(): Observable<List<AlbumModel>> {
        return RetrofitHelper.api().getHotVideoAlbum(limit)
            .compose(RetrofitHelper.apiObservableHandle(true))
    }

    override fun getCategoryList(): Observable<ArrayList<CategoryBean>> {
        // Categories come from the video() service, while the other two calls use api().
        return RetrofitHelper.video().getAlbumCategories()
            .compose(RetrofitHelper.apiObservableHandle(true))
    }

    override fun submitBabyInfo(
        brand: String, cpuArch: String,
        apiKey: String, deviceKey: String,
        model: String, osc: String, osv: String,
        version: String, birthday: String, gender: String
    ): Observable<Void> {
        return RetrofitHelper.api()
            .bindUserInfo(
                brand, cpuArch, apiKey, deviceKey,
                model, osc, osv, version,
                birthday, gender
            ).compose(RetrofitHelper.apiObservableHandle(true))
    }

}
