/*
 * Shows an album's videos as a RecyclerView list. DefaultAdapter asks for a layout and a holder
 * per view type. Both answers are fixed here, and each VideoViewHolder fills its row with a
 * VideoModel's image and name.
 */
package com.dalnotra.ddenglishsong.ui.video.watch.album

import android.view.View
import com.dalnotra.commonlib.base.recycler.BaseHolder
import com.dalnotra.commonlib.base.recycler.DefaultAdapter
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.databinding.ItemVideoAlbumDetailBinding
import com.dalnotra.ddenglishsong.db.VideoModel
import com.dalnotra.ddenglishsong.util.load

class VideoAdapter : DefaultAdapter<VideoModel>() {
    class VideoViewHolder(itemView: View) :
        BaseHolder<VideoModel, ItemVideoAlbumDetailBinding>(itemView) {
        override fun setData(data: VideoModel, position: Int) {
            // The image goes straight to the load extension from the util package.
            binding.albumVideoIv.load(data.image)
            binding.albumVideoNameTv.setText(data.name)
        }

        /**
         * The row view is already inflated from getLayoutId's layout, so it is only bound here,
         * not inflated again.
         */
        override fun getViewBinding(view: View): ItemVideoAlbumDetailBinding {
            return ItemVideoAlbumDetailBinding.bind(view)
        }

    }

    /**
     * viewType is ignored, so every row uses this one layout.
     */
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_video_album_detail
    }

    override fun getHolder(v: View, viewType: Int): BaseHolder<VideoModel, *> {
        return VideoViewHolder(v)
    }


}
