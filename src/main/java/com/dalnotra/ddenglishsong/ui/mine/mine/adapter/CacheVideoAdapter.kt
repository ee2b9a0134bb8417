/*
 * Shows cached videos as one flat list in which an AlbumModel header row sits before the first
 * video of each album. setData builds that mixed list from separate video and album lists and
 * keeps its own copy of the videos. getItemViewType tells the two row kinds apart, and getLayoutId
 * and getHolder choose layout and holder from it. Tapping a video row reports the tap under pv and
 * starts the player with the kept videos, narrowed to cached ones when offline.
 */
package com.dalnotra.ddenglishsong.ui.mine.mine.adapter

import android.view.View
import com.blankj.utilcode.util.NetworkUtils
import com.dalnotra.commonlib.base.recycler.BaseHolder
import com.dalnotra.commonlib.base.recycler.DefaultAdapter
import com.dalnotra.commonlib.util.ToastUtil
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.databinding.ItemCacheVideoBinding
import com.dalnotra.ddenglishsong.databinding.ItemCacheVideoStickyBinding
import com.dalnotra.ddenglishsong.db.AlbumModel
import com.dalnotra.ddenglishsong.db.VideoModel
import com.dalnotra.ddenglishsong.ui.video.videoplayer.VideoPlayerActivity
import com.dalnotra.ddenglishsong.util.TrackUtil
import com.dalnotra.ddenglishsong.util.load

/**
 * 已缓存-缓存详情-视频列表
 */

class CacheVideoAdapter(val pv: String) : DefaultAdapter<Any>() {
    /**
     * Holds videos only, without headers, so it can serve as the player's playlist.
     */
    private val videos = arrayListOf<VideoModel>()

    init {
        setOnItemClickListener(object : OnRecyclerViewItemClickListener<Any> {
            override fun onItemClick(v: View, viewType: Int, data: Any?, position: Int) {
                // Only video rows (type 0) react; taps on headers do nothing.
                when (viewType) {
                    0 -> {
                        data as VideoModel
                        TrackUtil.trackEvent(
                            pv,
                            "video.click",
                            hashMapOf("name" to data.name, "position" to (position + 1))
                        )
                        if (!data.isCached() && !NetworkUtils.isConnected()) {
                            ToastUtil.show("无网络，请播放已缓存的动画.")
                        }
                        // 无网络下 只播放已缓存的视频
                        VideoPlayerActivity.startCached(
                            v.context,
                            data.id,
                            if (NetworkUtils.isConnected()) videos else ArrayList(videos.filter {
                                it.isCached()
                            }),
                            source = "cache"
                        )
                    }
                }
            }
        })
    }

    override fun getHolder(v: View, viewType: Int): BaseHolder<*, *> {
        // Any type other than 0 gets the header holder, matching getLayoutId.
        return if (viewType == 0) {
            object : BaseHolder<VideoModel, ItemCacheVideoBinding>(v) {
                override fun setData(data: VideoModel?, position: Int) {
                    binding?.tvName?.text = data?.name ?: ""
                    binding?.tvHadCached?.visibility =
                        if (data?.isCached() == true) View.VISIBLE else View.GONE
                    binding?.ivPic?.load(
                        data?.image,
                        R.drawable.icon_default_image
                    )
                }

                override fun getViewBinding(view: View) = ItemCacheVideoBinding.bind(view)
            }
        } else {
            v.tag = true // sticky
            object : BaseHolder<AlbumModel, ItemCacheVideoStickyBinding>(v) {
                override fun setData(data: AlbumModel?, position: Int) {
                    binding?.tvAlbumName?.text = data?.name ?: ""
                }

                override fun getViewBinding(view: View) =
                    ItemCacheVideoStickyBinding.bind(view)
            }
        }
    }

    override fun getLayoutId(viewType: Int) =
        if (viewType == 0) R.layout.item_cache_video else R.layout.item_cache_video_sticky

    override fun getItemViewType(position: Int): Int {
        return if (data[position] is AlbumModel) {
            // getHolder and getLayoutId only test for 0, so any non-zero value here selects the
            // header.
            10086
        } else {
            0
        }
    }

    fun setData(videoList: ArrayList<VideoModel>, albumList: ArrayList<AlbumModel>) {
        videos.clear()
        videos.addAll(videoList)
        val list = mutableListOf<Any>()
        list.addAll(videoList)
        // the search index carries over between albums, so each album header is looked up after the previous one
        var index = -1
        albumList.forEach { albumModel ->
            var position = -1
            // After a header is inserted at index, the next ++index moves past it, so the cast
            // only meets video rows; videos v1(a1), v2(a1), v3(a2) with albums a1, a2 become a1,
            // v1, v2, a2, v3.
            while (++index < list.size) {
                if ((list[index] as VideoModel).album_id == albumModel.id) {
                    position = index
                    break
                }
            }
            // An album with no video at or after the search point gets no header, and since index
            // then sits at the list end, no later album gets one either, so albumList has to
            // follow the videos' order.
            if (position != -1) {
                list.add(position, albumModel)
            }
        }
        setDataList(list)
    }
}
