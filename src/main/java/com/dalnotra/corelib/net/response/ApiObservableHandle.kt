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
            Li("ApiObservableHandle map ${Thread.currentThread()}")
            // A success reply without data (an ApiResponse<Void> call) is a null, which RxJava
            // rejects; it goes on as a Void instance so such calls reach onNext.
            it.dataObj ?: VOID as T
        }.onErrorResumeNext { throwable: Throwable ->
            Li("ApiObservableHandle onErrorResumeNext ${Thread.currentThread()}")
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

    companion object {
        /**
         * Void has no accessible constructor, so the instance is allocated without calling one.
         */
        private val VOID: Any by lazy {
            val unsafeClass = Class.forName("sun.misc.Unsafe")
            val unsafe = unsafeClass.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
            unsafeClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, Void::class.java)
        }
    }
}
