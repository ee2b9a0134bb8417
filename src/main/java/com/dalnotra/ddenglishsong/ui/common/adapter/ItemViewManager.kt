/*
 * Keys models by view hashCode, so views with equal hashes share one slot.
 */
package com.dalnotra.ddenglishsong.ui.common.adapter

import android.view.View

/**
 * 保证每个 view 只绑定一个 model：重新绑定时先取消旧 model 的订阅，再为该 view 创建新的 model
 */
class ItemViewManager<T, V : View> {
    private val items = HashMap<Int, ItemViewModel<T, V>?>()
    var load: ItemViewLoad<ItemViewModel<T, V>?>? = null
    fun load(param: T, v: V) {
        var model: ItemViewModel<T, V>? = null
        for ((key, value) in items) {
            if (key == v.hashCode()) {
                model = value
            }
        }
        if (model != null) {
            // Disposing the old subscription keeps late results from reaching the reused view.
            model.cancel()
            items.remove(model.v?.hashCode() ?: 0)
        }
        items[v.hashCode()] = ItemViewModel(param, v)
        // With no callback set, the model is only stored.
        load?.load(items[v.hashCode()]!!)
    }
}
