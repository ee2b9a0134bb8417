/*
 * Open RxJava Observer whose four callbacks do nothing, so subclasses override only the callbacks
 * they need.
 */
package com.dalnotra.ddenglishsong.impl

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

open class ObserverImpl<T> : Observer<T> {
    override fun onComplete() {

    }

    override fun onSubscribe(d: Disposable) {

    }


    override fun onNext(data: T) {
    }

    override fun onError(e: Throwable) {
    }
}
