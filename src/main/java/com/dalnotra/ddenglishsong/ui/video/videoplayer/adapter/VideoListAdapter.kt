/*
 * Shows a list of videos, highlighting the row at currentIndex and showing a cached badge on
 * videos already stored. Setting currentIndex rebinds every row, so setData recolours both the old
 * and the new selection. When a row's view is attached and the network is connected, the adapter
 * asks the optional preload manager to fetch that row's video. If preload is null, nothing is
 * fetched.
 */
package com.dalnotra.ddenglishsong.ui.video.videoplayer.adapter

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.NetworkUtils
import com.dalnotra.commonlib.base.recycler.BaseHolder
import com.dalnotra.commonlib.base.recycler.DefaultAdapter
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.api.util.PreLoadInfoManager
import com.dalnotra.ddenglishsong.databinding.ItemVideoPlayerBinding
import com.dalnotra.ddenglishsong.db.VideoModel
import com.dalnotra.ddenglishsong.util.load

class VideoListAdapter : DefaultAdapter<VideoModel>() {
    /**
     * Any change refreshes the whole list. There is no range check, so an index outside the list
     * leaves every row unhighlighted.
     */
    var currentIndex = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var preload : PreLoadInfoManager?=null

    override fun getHolder(v: View, viewType: Int): BaseHolder<VideoModel, *> {
        return object : BaseHolder<VideoModel, ItemVideoPlayerBinding>(v) {
            override fun setData(data: VideoModel, position: Int) {
                mData = data
                // Both branches set the tint and the text colour because recycled views keep the
                // colours from their last binding.
                if (currentIndex == position) {
                    binding?.clLayout?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_FFA757))
                    binding?.tvName?.setTextColor(ContextCompat.getColor(context, R.color.white))
                } else {
                    binding?.clLayout?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))
                    binding?.tvName?.setTextColor(ContextCompat.getColor(context, R.color.color_6D3F02))
                }

                binding?.tvName?.text = data.name
                binding?.ivImg?.load(data.image,R.drawable.icon_default_image)
                // Visibility is set both ways for the same recycled-view reason.
                binding?.ivIsCached?.visibility = if(data.isCached()){
                    View.VISIBLE
                }else{
                    View.GONE
                }
            }

            override fun getViewBinding(view: View): ItemVideoPlayerBinding {
                return ItemVideoPlayerBinding.bind(view)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: BaseHolder<VideoModel, *>) {
        super.onViewAttachedToWindow(holder)
        // mData was assigned in setData, which RecyclerView runs before attaching the view.
        // Preload is skipped while offline.
        if(NetworkUtils.isConnected()){
            preload?.preload (holder.mData.id)
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_video_player
    }

}
