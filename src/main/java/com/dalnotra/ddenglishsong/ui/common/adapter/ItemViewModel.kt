/*
 * Pairs an item's parameter and view with the Disposable of its work. cancel detaches the view
 * first.
 */
package com.dalnotra.ddenglishsong.ui.common.adapter

import android.view.View

import io.reactivex.disposables.Disposable

class ItemViewModel<T, V : View?>(var param: T, var v: V? = null) {
    var dispose: Disposable? = null
    fun cancel() {
        v = null
        dispose?.dispose()
    }
}
