package com.dalnotra.corelib.net.response

import com.dalnotra.corelib.log.Li

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ApiObservableHandle<T>(
        private val onError: ((Throwable) -> Unit),
        private val autoChangeThread: Boolean = false
) : ObservableTransformer<IApiResponse<T>, T> {
    /**
     * Only ApiException is passed to onError; every error, including that one, is re-emitted
     * unchanged, so subscribers still receive it.
     */
    override fun apply(upstream: Observable<IApiResponse<T>>): Observable<T> {
        val observable: Observable<T> = upstream.map {
            Li(this, "ApiObservableHandle map ${Thread.currentThread()}")
            it.dataObj
        }.onErrorResumeNext { throwable: Throwable ->
            Li(this, "ApiObservableHandle onErrorResumeNext ${Thread.currentThread()}")
            if (throwable is ApiException) {
                onError(throwable)
            }
            Observable.error<T>(throwable)
        }
        // When set, upstream work runs on the io scheduler and results arrive on the main thread.
        if (autoChangeThread) {
            return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
        return observable
    }
}
