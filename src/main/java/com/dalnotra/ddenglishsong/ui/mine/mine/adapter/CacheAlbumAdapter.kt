/*
 * Backs the album column of the cached-content detail screen, binding each AlbumModel row to its
 * image and name. selectIndex highlights one row, while isCleanState shows per-row clean markers
 * whose choices live in cleanAlbumMap, keyed by album id. The host toggles marks through
 * selectCleanItem or selectAll, then reads them with getCleanAlbum and getSelectCleanItemCount.
 */
package com.dalnotra.ddenglishsong.ui.mine.mine.adapter

import android.view.View
import com.dalnotra.commonlib.base.recycler.BaseHolder
import com.dalnotra.commonlib.base.recycler.DefaultAdapter
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.databinding.ItemCacheAlbumBinding
import com.dalnotra.ddenglishsong.db.AlbumModel
import com.dalnotra.ddenglishsong.util.load

/**
 * 已缓存-缓存详情-专辑列表
 */

class CacheAlbumAdapter : DefaultAdapter<AlbumModel>() {
    /**
     * Assigning the current index again skips the full redraw.
     */
    var selectIndex: Int = 0
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    /**
     * Every assignment, even of the same value, drops all marks, so clean mode always starts with
     * nothing marked.
     */
    var isCleanState: Boolean = false
        set(value) {
            field = value
            this.cleanAlbumMap.clear()
            notifyDataSetChanged()
        }

    private var cleanAlbumMap = HashMap<Int, AlbumModel>()

    override fun getLayoutId(viewType: Int) = R.layout.item_cache_album

    override fun getHolder(v: View, viewType: Int): BaseHolder<AlbumModel, *> {
        return object : BaseHolder<AlbumModel, ItemCacheAlbumBinding>(v) {
            override fun setData(data: AlbumModel?, position: Int) {
                binding?.ivClean?.visibility = if (isCleanState) View.VISIBLE else View.GONE
                binding?.ivClean?.setImageResource(
                    if (cleanAlbumMap.containsKey(
                            data?.id
                        )
                    ) R.drawable.icon_cache_clean_select else R.drawable.icon_cache_clean
                )

                binding?.cllayout?.setBackgroundResource(
                    if (selectIndex == position
                    ) R.color.white else R.color.color_FDF8E3
                )
                // The top marker stays off for the first row: selectIndex 0 shows only the bottom
                // marker, selectIndex 2 shows both.
                binding?.vSelectTop?.visibility =
                    if (selectIndex == position && position != 0) View.VISIBLE else View.GONE
                binding?.vSelectBottom?.visibility =
                    if (selectIndex == position) View.VISIBLE else View.GONE

                binding?.ivImg?.load(
                    data?.image_url,
                    R.drawable.icon_defaule_image_circle
                )

                binding?.tvName?.text = data?.name ?: ""
            }

            override fun getViewBinding(view: View) = ItemCacheAlbumBinding.bind(view)
        }
    }

    /**
     * Toggles one album in or out of the marked set and redraws only its row.
     */
    fun selectCleanItem(position: Int, data: AlbumModel) {
        if (cleanAlbumMap.containsKey(data.id)) {
            cleanAlbumMap.remove(data.id)
        } else {
            cleanAlbumMap[data.id] = data
        }
        notifyItemChanged(position)
    }

    fun selectAll() {
        // Works as a toggle: if every row is already marked it unmarks all, otherwise it marks
        // every row; with an empty list both sizes are 0, so it just clears.
        if (cleanAlbumMap.size == data.size) {
            cleanAlbumMap.clear()
        } else {
            data.forEach {
                cleanAlbumMap[it.id] = it
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Builds a new list each call, in HashMap order rather than row order.
     */
    fun getCleanAlbum() = arrayListOf<AlbumModel>().apply {
        cleanAlbumMap.values.forEach {
            add(it)
        }
    }

    fun getSelectCleanItemCount() = cleanAlbumMap.size
}
