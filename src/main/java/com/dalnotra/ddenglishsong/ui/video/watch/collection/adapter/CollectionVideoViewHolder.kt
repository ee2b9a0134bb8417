/*
 * Binds one HomeItem row of the collection video list, and only the four-argument setData does any
 * work, since the inherited two-argument override is empty. Each bind sets the row's spacing and
 * background from its position, wires a click that logs a tracking event and opens
 * VideoPlayerActivity, and fills in the title, album label and cover. It then shows or hides the
 * album decoration views depending on whether aiAlbumBean or lastAlbumBean is given.
 */
package com.dalnotra.ddenglishsong.ui.video.watch.collection.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.dalnotra.commonlib.base.recycler.BaseHolder
import com.dalnotra.commonlib.util.ScreenUtils
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.api.model.AiAlbumBean
import com.dalnotra.ddenglishsong.api.model.HomeItem
import com.dalnotra.ddenglishsong.databinding.ItemCollectionVideoBinding
import com.dalnotra.ddenglishsong.ui.video.videoplayer.VideoPlayerActivity
import com.dalnotra.ddenglishsong.util.TrackUtil
import com.dalnotra.ddenglishsong.util.load

class CollectionVideoViewHolder(itemView: View) :
    BaseHolder<HomeItem, ItemCollectionVideoBinding>(itemView) {

    override fun getViewBinding(view: View): ItemCollectionVideoBinding {
        return ItemCollectionVideoBinding.bind(view)
    }

    /**
     * Left empty on purpose, so a caller that binds through this signature gets a row with no
     * content.
     */
    override fun setData(data: HomeItem, position: Int) {
    }

    /**
     * aiAlbumBean takes precedence over lastAlbumBean; when both are null, every decoration view
     * is hidden.
     */
    fun setData(data: HomeItem, position: Int, aiAlbumBean: AiAlbumBean?, lastAlbumBean: AiAlbumBean?) {
        binding.apply {
            // Holders are recycled, so the else branch must reset the margin and background, or a
            // reused holder would keep the first row's 8dp margin and rounded top.
            if (position == 0) {
                val para = root.layoutParams as ViewGroup.MarginLayoutParams
                para.setMargins(0, ScreenUtils.dp2px(8f), 0, 0)
                root.background =
                    root.resources.getDrawable(R.drawable.shape_white_top_corner_16)
            } else {
                val para = root.layoutParams as ViewGroup.MarginLayoutParams
                para.setMargins(0, 0, 0, 0)
                root.setBackgroundColor(Color.WHITE)
            }
            itemView.setOnClickListener {
                TrackUtil.trackEvent(
                    "video.home.selected",
                    "video.click",
                    data.video?.name ?: "",
                    ""
                )
                // A missing video or album_id is passed on as -1 instead of null.
                VideoPlayerActivity.start(
                    itemView.context,
                    data.video?.id ?: -1,
                    data.video?.album_id ?: -1,
                    source = "choice_videos"
                )
            }
            collectionVideoTitleTv.text = data.video?.name
            collectionVideoAlbumTv.text = data.album?.name
            // The album label is collapsed when its name is null or empty, so it leaves no blank
            // gap.
            collectionVideoAlbumTv.visibility =
                if (data.album?.name.isNullOrEmpty()) View.GONE else View.VISIBLE
            collectionVideoIv.load(data.video?.image, R.drawable.icon_default_image)
            //icon图片
            if (aiAlbumBean != null) {
                albumBgIv.visibility = View.VISIBLE
                collectionIconIv.visibility = View.VISIBLE
                collectionLineIv.visibility = View.VISIBLE
                collectionAlbumIconIv.visibility = View.VISIBLE
                albumBgIv.load(aiAlbumBean.hot_icon)
                val para = albumBgIv.layoutParams as ViewGroup.MarginLayoutParams
                // The background starts 36dp down, and the -92dp bottom margin lets it extend past
                // the view's bottom edge.
                para.setMargins(0, ScreenUtils.dp2px(36f), 0, -ScreenUtils.dp2px(92f))
                albumBgIv.layoutParams = para
                // The tint is applied only when a color string is present; otherwise both icons
                // keep whatever filter they already had.
                if (!aiAlbumBean.icon_bg_color.isNullOrEmpty()) {
                    collectionIconIv.setColorFilter(Color.parseColor(aiAlbumBean.icon_bg_color))
                    collectionLineIv.setColorFilter(Color.parseColor(aiAlbumBean.icon_bg_color))
                }
                collectionAlbumIconIv.load(aiAlbumBean.category_icon)
                // 0.10 * 255 = 25.5, which truncates to 25, roughly 10% opacity.
                albumBgIv.imageAlpha = (0.10 * 255).toInt()
            } else {
                collectionIconIv.visibility = View.GONE
                collectionLineIv.visibility = View.GONE
                collectionAlbumIconIv.visibility = View.GONE
                // With only lastAlbumBean given, just the background image shows, and the other
                // album icons stay hidden.
                if (lastAlbumBean != null) {
                    albumBgIv.visibility = View.VISIBLE
                    val para = albumBgIv.layoutParams as ViewGroup.MarginLayoutParams
                    // The -108dp top margin moves the background image up above the view's top
                    // edge.
                    para.setMargins(0, -ScreenUtils.dp2px(108f), 0, 0)
                    albumBgIv.layoutParams = para
                    albumBgIv.load(lastAlbumBean.hot_icon)
                    albumBgIv.imageAlpha = (0.10 * 255).toInt()
                } else {
                    albumBgIv.visibility = View.GONE
                }
            }
        }
    }
}
