/*
 * Callback that ItemViewManager invokes with each freshly created ItemViewModel.
 */
package com.dalnotra.ddenglishsong.ui.common.adapter

import android.view.View

interface ItemViewLoad<M : ItemViewModel<*, *>?> {
    fun <T, V : View?> load(model: ItemViewModel<T, V>?)
}
