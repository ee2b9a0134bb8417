/*
 * Shows albums as rows in a RecyclerView: the adapter gives every row the same layout and wraps
 * each inflated row in an AlbumViewHolder. The holder then binds one AlbumModel's name, video
 * count, description and cover image into that row's views.
 */
package com.dalnotra.ddenglishsong.ui.video.watch.category

import android.view.View
import com.dalnotra.commonlib.base.recycler.BaseHolder
import com.dalnotra.commonlib.base.recycler.DefaultAdapter
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.databinding.ItemCategoryAlbumBinding
import com.dalnotra.ddenglishsong.db.AlbumModel
import com.dalnotra.ddenglishsong.util.load

class AlbumAdapter(val pv: String = "") : DefaultAdapter<AlbumModel>() {

    class AlbumViewHolder(itemView: View) : BaseHolder<AlbumModel, ItemCategoryAlbumBinding>(itemView) {
        override fun getViewBinding(view: View): ItemCategoryAlbumBinding {
            return ItemCategoryAlbumBinding.bind(view)
        }

        override fun setData(data: AlbumModel, position: Int) {
            binding?.categoryAlbumNameTv?.text = data.name
            binding?.categoryAlbumCountTv?.text = "集数：${data.video_count}集"
            binding?.categoryAlbumDesTv?.text = data.description
            // Rows with a null or empty description hide the text view so no blank space is left.
            // The VISIBLE branch is also needed because a recycled holder may still be GONE from
            // an earlier row.
            binding?.categoryAlbumDesTv?.visibility =
                if (data.description.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            binding?.categoryAlbumIv?.load(data.image_url, R.drawable.icon_default_image)
        }

    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_category_album
    }

    override fun getHolder(v: View, viewType: Int): BaseHolder<AlbumModel, *> {
        return AlbumAdapter.AlbumViewHolder(v)
    }

}
