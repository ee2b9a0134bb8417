/*
 * Shows a list of AlbumModel as a five-column grid nested inside one row. RecommendAdapter creates
 * a RecommendChildViewHolder for each album, showing its icon and name, and a tap logs a tracking
 * event and opens VideoPlayerActivity by album. The outer holder creates one adapter instance and
 * reuses it for every bind.
 */
package com.dalnotra.ddenglishsong.ui.video.watch.collection.adapter

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.dalnotra.commonlib.base.recycler.BaseHolder
import com.dalnotra.commonlib.base.recycler.DefaultAdapter
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.databinding.ItemCollectionRecommendBinding
import com.dalnotra.ddenglishsong.databinding.ItemRecommendChildBinding
import com.dalnotra.ddenglishsong.db.AlbumModel
import com.dalnotra.ddenglishsong.ui.video.videoplayer.VideoPlayerActivity
import com.dalnotra.ddenglishsong.util.TrackUtil
import com.dalnotra.ddenglishsong.util.load

class RecommendViewHolder(itemView: View) : BaseHolder<Any, ItemCollectionRecommendBinding>(itemView) {

    override fun getViewBinding(view: View): ItemCollectionRecommendBinding {
        return ItemCollectionRecommendBinding.bind(view)
    }

    /**
     * Created once per holder and kept across rebinds, so getRecommendAdapter always returns the
     * adapter currently attached to the grid.
     */
    private val recommendAdapter = RecommendAdapter()

    /**
     * The cast is unchecked, so callers must pass a List<AlbumModel> for this row type.
     */
    override fun setData(item: Any?, position: Int) {
        setData(item as List<AlbumModel>, position)
    }

    fun getRecommendAdapter(): RecommendAdapter {
        return recommendAdapter
    }

    fun setData(data: List<AlbumModel>, position: Int) {
        binding.apply {
            // A new GridLayoutManager with 5 spans is set on every bind, so 12 albums lay out as
            // rows of 5, 5 and 2.
            collectionRecommendRv.layoutManager = GridLayoutManager(context, 5)
            collectionRecommendRv.adapter = recommendAdapter
            // Calling setDataList replaces the grid's whole contents with the given list.
            recommendAdapter.setDataList(data)
        }
    }

    class RecommendAdapter : DefaultAdapter<AlbumModel>() {

        /**
         * The listener is registered once, when the adapter is created, so rebinding never adds a
         * second listener.
         */
        init {
            setOnItemClickListener(object :
                DefaultAdapter.OnRecyclerViewItemClickListener<AlbumModel> {
                override fun onItemClick(
                    view: View,
                    viewType: Int,
                    data: AlbumModel,
                    position: Int
                ) {
                    TrackUtil.trackEvent(
                        "video.home.selected",
                        "video.click",
                        data.name,
                        ""
                    )
                    // Playback is started by album id and rc, not by video id, and the source tag
                    // "icon_10" marks these taps apart from the "choice_videos" rows.
                    VideoPlayerActivity.start(
                        view.context,
                        albumID = data.id,
                        rc = data.rc,
                        source = "icon_10"
                    )
                }

            })
        }

        override fun getLayoutId(viewType: Int): Int {
            return R.layout.item_recommend_child
        }

        override fun getHolder(v: View, viewType: Int): BaseHolder<AlbumModel, *> {
            return RecommendChildViewHolder(v)
        }

    }

    class RecommendChildViewHolder(item: View) :
        BaseHolder<AlbumModel, ItemRecommendChildBinding>(item) {

        override fun getViewBinding(view: View): ItemRecommendChildBinding {
            return ItemRecommendChildBinding.bind(view)
        }

        override fun setData(data: AlbumModel, position: Int) {
            binding.apply {
                // When icon_url is missing, the circular default drawable is shown.
                recommendAlbumIv.load(data.icon_url, R.drawable.icon_defaule_image_circle)
                recommendAlbumNameTv.text = data.name
            }
        }
    }
}
