/*
 * Lists recommended videos on the cached-content detail screen, each row showing a HomeItem's
 * video name and image. The click listener set up at construction reports the tap under the page
 * name pv and then opens the player for that video.
 */
package com.dalnotra.ddenglishsong.ui.mine.mine.adapter

import android.view.View
import com.dalnotra.commonlib.base.recycler.BaseHolder
import com.dalnotra.commonlib.base.recycler.DefaultAdapter
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.api.model.HomeItem
import com.dalnotra.ddenglishsong.databinding.ItemCacheRecommendBinding
import com.dalnotra.ddenglishsong.ui.video.videoplayer.VideoPlayerActivity
import com.dalnotra.ddenglishsong.util.TrackUtil
import com.dalnotra.ddenglishsong.util.load

/**
 * 已缓存-缓存详情-推荐视频列表
 */

class CacheRecommendAdapter(val pv:String) : DefaultAdapter<HomeItem>() {
    override fun getLayoutId(viewType: Int) = R.layout.item_cache_recommend

    init {
        setOnItemClickListener(object : OnRecyclerViewItemClickListener<HomeItem> {
            override fun onItemClick(v: View, viewType: Int, data: HomeItem?, position: Int) {
                // The position is sent 1-based, so the first row is reported as 1.
                TrackUtil.trackEvent(pv, "video.click", hashMapOf("name" to (data?.video?.name), "position" to (position + 1)))
                // A missing video or album id falls back to -1, and the launch is tagged with
                // source "cache".
                VideoPlayerActivity.start(v.context, data?.video?.id ?: -1, data?.album_id ?: -1, source = "cache")
            }
        })
    }

    override fun getHolder(v: View, viewType: Int): BaseHolder<HomeItem, *> {
        return object : BaseHolder<HomeItem, ItemCacheRecommendBinding>(v) {
            override fun setData(data: HomeItem, position: Int) {
                // Name and image come from the nested video, so an item without one gets a null
                // name and passes null to load.
                binding?.tvName?.text = data.video?.name
                binding?.ivPic?.load(
                    data.video?.image,
                    R.drawable.icon_default_image
                )
            }

            override fun getViewBinding(view: View) = ItemCacheRecommendBinding.bind(view)
        }
    }
}
