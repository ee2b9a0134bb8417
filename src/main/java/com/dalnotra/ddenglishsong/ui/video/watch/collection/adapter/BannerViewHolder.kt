/*
 * Shows a list of banner videos as a single row that holds a nested two-column grid.
 * BannerViewHolder binds the list into BannerAdapter, which builds one BannerChildViewHolder per
 * video. Each cell shows the album icon, the video image loaded through loadGif, and the album and
 * video titles. Tapping a cell logs a tracking event and opens VideoPlayerActivity with source
 * "top_4".
 */
package com.dalnotra.ddenglishsong.ui.video.watch.collection.adapter

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.dalnotra.commonlib.base.recycler.BaseHolder
import com.dalnotra.commonlib.base.recycler.DefaultAdapter
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.api.model.BannerVideoBean
import com.dalnotra.ddenglishsong.databinding.ItemBannerCollectionBinding
import com.dalnotra.ddenglishsong.databinding.ItemCollectionBannerChildBinding
import com.dalnotra.ddenglishsong.ui.video.videoplayer.VideoPlayerActivity
import com.dalnotra.ddenglishsong.util.TrackUtil
import com.dalnotra.ddenglishsong.util.load
import com.dalnotra.ddenglishsong.util.loadGif

/**
 * 精选视频推荐上面的那一栏
 */
class BannerViewHolder(itemView: View) :
    BaseHolder<List<BannerVideoBean>, ItemBannerCollectionBinding>(itemView) {
    /**
     * Created once per holder and reused on every bind, so rebinding only replaces its data list.
     */
    val bannerAdapter = BannerAdapter()
    override fun setData(data: List<BannerVideoBean>, position: Int) {
        // A new two-span GridLayoutManager is assigned on every bind, so four banner videos fill
        // two rows of two cells.
        binding.collectionBannerRv.layoutManager = GridLayoutManager(itemView.context, 2)
        binding.collectionBannerRv.adapter = bannerAdapter
        bannerAdapter.setDataList(data)
    }

    override fun getViewBinding(view: View): ItemBannerCollectionBinding {
        return ItemBannerCollectionBinding.bind(view)
    }

    /**
     * 精选视频推荐上面的那一栏的列表适配器
     */
    class BannerAdapter : DefaultAdapter<BannerVideoBean>() {
        init {
            // The album title goes to the tracking event, and the video id, album id and rc go to
            // the player.
            setOnItemClickListener { view, viewType, data, position ->
                TrackUtil.trackEvent("video.home.selected", "video.click", data.albumTitle, "")
                VideoPlayerActivity.start(
                    view.context, data.videoId, data.albumId,
                    rc = data.rc, source = "top_4"
                )
            }
        }

        /**
         * The view type is ignored, because every cell uses the same holder and layout.
         */
        override fun getHolder(v: View, viewType: Int): BaseHolder<BannerVideoBean, *> {
            return BannerChildViewHolder(v)
        }

        override fun getLayoutId(viewType: Int): Int {
            return R.layout.item_collection_banner_child
        }
    }

    /**
     * 精选视频推荐上面的那一栏的列表适配器的Item视图持有者
     */
    class BannerChildViewHolder(itemView: View) :
        BaseHolder<BannerVideoBean, ItemCollectionBannerChildBinding>(itemView) {
        override fun setData(data: BannerVideoBean, position: Int) {
            binding.apply {
                bannerAlbumIv.load(data.albumIcon)
                val url = data.videoImage
                // A null or empty videoImage skips loading, while the album icon is loaded
                // unconditionally.
                if (url?.isNotEmpty() == true) {
                    bannerVideoIv.loadGif(url)
                }
                bannerAlbumNameTv.text = data.albumTitle
                bannerVideoNameTv.text = data.videoTitle
            }
        }

        override fun getViewBinding(view: View): ItemCollectionBannerChildBinding {
            return ItemCollectionBannerChildBinding.bind(view)
        }
    }
}
