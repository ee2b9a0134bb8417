/*
 * Holds two ObservableTransformers that run upstream work on the io scheduler and deliver results
 * on the Android main thread. The variant that takes a view also shows its loading view on
 * subscribe and hides it when the stream ends.
 */
package com.dalnotra.ddenglishsong.api.util

import com.dalnotra.commonlib.base.mvp.MvpView
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxUtils {
    fun <T> applySchedulers(view: MvpView?): ObservableTransformer<T, T> {
        return ObservableTransformer { observable: Observable<T> ->
            observable.subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    // This runs on the main thread because of the subscribeOn(mainThread) below
                    // it, while the earlier subscribeOn(io) still sets the thread the source runs
                    // on.
                    view?.showLoadingView()
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // doFinally runs after completion, after an error, and after disposal, so the
                    // loading view is hidden in every case.
                    view?.hideLoadingView()
                }
        }
    }


    fun <T> applySchedulers(): ObservableTransformer<T, T> {
        return ObservableTransformer { observable: Observable<T> ->
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        }
    }


}
