/*
 * Shows search results as one list with up to two sections: an album title row with album rows
 * after it, then a video title row with video rows after it. A section with no items also gets no
 * title row. Results arrive through the mSearchResultBean setter and are removed by clearData.
 * getItemViewType, getItemCount and onBindViewHolder all work out row positions from the bean's
 * album and video counts, while getHolder and getLayoutId map each row type to a holder and a
 * layout. Tapping an album row or a video row opens VideoPlayerActivity with source "search".
 */
package com.dalnotra.ddenglishsong.ui.video.search

import android.view.View
import com.dalnotra.commonlib.base.recycler.BaseHolder
import com.dalnotra.commonlib.base.recycler.DefaultAdapter
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.api.model.SearchResultBean
import com.dalnotra.ddenglishsong.databinding.ItemSearchResultAlbumBinding
import com.dalnotra.ddenglishsong.databinding.ItemSearchResultTitleBinding
import com.dalnotra.ddenglishsong.databinding.ItemSearchResultVideoBinding
import com.dalnotra.ddenglishsong.db.AlbumModel
import com.dalnotra.ddenglishsong.db.VideoModel
import com.dalnotra.ddenglishsong.ui.video.videoplayer.VideoPlayerActivity
import com.dalnotra.ddenglishsong.util.load

class SearchResultAdapter : DefaultAdapter<Any>() {

    /**
     * These are row type codes; any other value, such as the type the base adapter returns for
     * album rows, selects the album holder and the album layout.
     */
    @JvmField
    val album_title_type = 0x001
    @JvmField
    val video_title_type = 0x002
    @JvmField
    val video_type = 0x003

    /**
     * The backing field is never reassigned. Its albums are replaced by the new list, but the new
     * videos are appended to the existing list, so videos build up across assignments until
     * clearData runs. mDataList is refilled with the albums only, and album rows are bound from
     * it.
     */
    var mSearchResultBean: SearchResultBean = SearchResultBean()
        set(value) {
            field.albums = value.albums
            field.videos.addAll(value.videos)
            mDataList.clear()
            mDataList.addAll(value.albums)
            notifyDataSetChanged()
        }

    /**
     * Example with 3 albums and 2 videos: position 0 is the album title, 1 to 3 are albums, 4 is
     * the video title and 5 to 6 are videos. With no albums, 0 is the video title and videos start
     * at 1.
     */
    override fun getItemViewType(position: Int): Int {

        return if (mSearchResultBean.albums.isNotEmpty() && position < mSearchResultBean.albums.size+1) {
            //专辑标题
            if (position == 0) {
                album_title_type
            } else {
                // Album rows take their type from the base adapter.
                super.getItemViewType(position)
            }
        } else if (mSearchResultBean.videos.isNotEmpty()){
            //视频标题
            when {
                (mSearchResultBean.albums.isNotEmpty() && position == mSearchResultBean.albums.size+1)-> {
                    video_title_type
                }
                (mSearchResultBean.albums.isEmpty() && position == 0) -> {
                    video_title_type
                }
                //视频
                else ->  video_type
            }

        } else{
            //视频
            video_type
        }
    }


    override fun getItemCount(): Int {
        // each non-empty section also has a title row
        val albumCount = if (mSearchResultBean.albums.isNotEmpty()) mSearchResultBean.albums.size + 1 else 0
        val videoCount = if (mSearchResultBean.videos.isNotEmpty()) mSearchResultBean.videos.size + 1 else 0
        // This gives 7 for 3 albums and 2 videos, and 0 when both lists are empty.
        return albumCount + videoCount
    }

    override fun getHolder(v: View, viewType: Int): BaseHolder<out Any, *> {
        return when {
            viewType == video_title_type -> SearchResultTitleViewHolder(v, "视频", R.drawable.icon_search_video)
            viewType == album_title_type -> SearchResultTitleViewHolder(v, "专辑", R.drawable.icon_search_album)
            viewType == video_type -> SearchResultVideoViewHolder(v)
            else -> SearchResultAlbumViewHolder(v)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: BaseHolder<*, *>, position: Int) {
        when (holder) {
            is SearchResultAlbumViewHolder -> {
                // Passes position - 1 to the base binding so that the album title row is skipped.
                super.onBindViewHolder(holder, position - 1)
            }
            is SearchResultVideoViewHolder -> {
                // Skips the album title, the albums and the video title; with 3 albums, position 5
                // gives video index 0. Without albums, only the video title is skipped.
                val i = if (mSearchResultBean.albums.size > 0) {
                    //专辑title + 专辑视频显示
                    position - 2 - mSearchResultBean.albums.size
                } else {
                    position - 1
                }
                holder.setData(mSearchResultBean.videos[i], i)
            }
            is SearchResultTitleViewHolder -> {
                // Title rows ignore the data, because getHolder fixed their text and icon when it
                // created them.
                holder.setData("", position)
            }
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return when {
            viewType == album_title_type -> {
                R.layout.item_search_result_title
            }
            viewType == video_title_type -> {
                R.layout.item_search_result_title
            }
            viewType == video_type -> {
                R.layout.item_search_result_video
            }
            else -> {
                R.layout.item_search_result_album
            }
        }
    }

    /**
     * Empties the bean's lists in place; this is the only place where the accumulated videos are
     * removed.
     */
    fun clearData() {
        mSearchResultBean.albums.clear()
        mSearchResultBean.videos.clear()
        this.data.clear()
        notifyDataSetChanged()
    }


    class SearchResultAlbumViewHolder(v: View) : BaseHolder<AlbumModel, ItemSearchResultAlbumBinding>(v) {
        override fun setData(data: AlbumModel, position: Int) {
            binding.categoryAlbumNameTv.text = data.name
            binding.categoryAlbumIv.load(data.image_url)
            binding.categoryAlbumCountTv.text = "共${data.video_count}首"

            itemView.setOnClickListener {
                VideoPlayerActivity.start(itemView.context, album = data,  source = "search" )
            }
        }

        override fun getViewBinding(view: View): ItemSearchResultAlbumBinding {
            return ItemSearchResultAlbumBinding.bind(view)
        }
    }

    class SearchResultVideoViewHolder(v: View) : BaseHolder<VideoModel, ItemSearchResultVideoBinding>(v) {

        override fun setData(data: VideoModel, position: Int) {
            binding.collectionVideoTitleTv.text = data.name
            binding.collectionVideoIv.load(data.image)
            itemView.setOnClickListener {
                // Passes the video and album IDs rather than a model object, unlike the album row.
                VideoPlayerActivity.start(itemView.context, videoID = data.id, albumID = data.album_id,  source = "search")
            }
        }

        override fun getViewBinding(view: View): ItemSearchResultVideoBinding {
            return ItemSearchResultVideoBinding.bind(view)
        }

    }

    /**
     * getHolder sets title and resId for each holder, so this one class serves both section
     * headers.
     */
    class SearchResultTitleViewHolder(v: View, var title:String , var resId:Int) : BaseHolder<Any , ItemSearchResultTitleBinding>(v) {
        override fun setData(data: Any, position: Int) {
            binding.searchTitleTv.text = title
            binding.searchTitleIv.setImageResource(resId)
        }

        override fun getViewBinding(view: View): ItemSearchResultTitleBinding {
            return ItemSearchResultTitleBinding.bind(view)
        }
    }
}
