/*
 * Defines the view, presenter and model contracts for the watch screen. The presenter exposes
 * request methods with the same names as the model's, and the model returns RxJava Observables.
 * The view receives hot albums, a category list, or a category failure message.
 */
package com.dalnotra.ddenglishsong.ui.video.watch

import com.dalnotra.commonlib.base.mvp.MvpView
import com.dalnotra.commonlib.base.mvp.Presenter
import com.dalnotra.ddenglishsong.api.model.CategoryBean
import com.dalnotra.ddenglishsong.db.AlbumModel

import io.reactivex.Observable

import java.util.ArrayList

interface VideoContract {
    interface IWatchView : MvpView {
        fun onGetHotAlbum(albums: List<AlbumModel>)
        fun onGetCategoryFailure(msg: String)
        fun onGetCategorySuc(videoList: List<CategoryBean>)
    }

    interface IWatchPresenter : Presenter<IWatchView> {
        fun getCategoryList()
        fun getHotVideoAlbum()
        fun submitBabyInfo(
            brand: String, cpuArch: String, apiKey: String,
            deviceKey: String, model: String, osc: String,
            osv: String, version: String, birthday: String,
            gender: String
        )


    }

    interface IWatchModel {

        fun requestHotAlbum(): Observable<List<AlbumModel>>
        fun getCategoryList(): Observable<ArrayList<CategoryBean>>
        /**
         * Returns Observable<Void>, which carries no value. All ten arguments are strings,
         * birthday and gender included, so the compiler cannot catch swapped positions.
         */
        fun submitBabyInfo(
            brand: String, cpuArch: String, apiKey: String,
            deviceKey: String, model: String, osc: String,
            osv: String, version: String, birthday: String,
            gender: String
        ): Observable<Void>

    }
}
