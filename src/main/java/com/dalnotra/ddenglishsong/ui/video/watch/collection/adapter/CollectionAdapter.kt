/*
 * Feeds one vertical list made of an optional banner row, an optional recommend row, and one row
 * for each collection video item. The three setters replace their data, addCollectionAlbumList
 * appends to the collection section, and every change triggers a full refresh. Collection items
 * from all AiVideoBean groups are flattened into one list. albumMap records each group's album
 * under the flat index of that group's first item. When binding, a video row gets the album for
 * its own index and for the index before it.
 */
package com.dalnotra.ddenglishsong.ui.video.watch.collection.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.api.model.AiAlbumBean
import com.dalnotra.ddenglishsong.api.model.AiVideoBean
import com.dalnotra.ddenglishsong.api.model.BannerVideoBean
import com.dalnotra.ddenglishsong.api.model.HomeItem
import com.dalnotra.ddenglishsong.db.AlbumModel

class CollectionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var bannerList = ArrayList<BannerVideoBean>()
    private var recommendAlbumList = ArrayList<AlbumModel>()
    private var collectionAlbumList = ArrayList<HomeItem>()
    /**
     * Keys are flat indexes into collectionAlbumList and not adapter positions. Only the index
     * where a group starts has an entry.
     */
    private var albumMap = HashMap<Int, AiAlbumBean?>()

    private val COLLECTION_BANNER_TYPE = 1
    private val RECOMMEND_TYPE = 2
    private val COLLECTION_TYPE = 3

    /**
     * For example, with 3 banner videos, no recommend albums and 5 collection items, position 0 is
     * the banner row and positions 1 to 5 are collection rows.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position < getBannerViewCount() ->
                COLLECTION_BANNER_TYPE
            position < getBannerViewCount() + getRecommendViewCount() ->
                RECOMMEND_TYPE
            position < getBannerViewCount() + getRecommendViewCount() + getCollectionViewCount() ->
                COLLECTION_TYPE
            else -> super.getItemViewType(position)
        }
    }

    fun getLayoutId(viewType: Int): Int {
        return when (viewType) {
            COLLECTION_BANNER_TYPE -> R.layout.item_banner_collection
            RECOMMEND_TYPE -> R.layout.item_collection_recommend
            else -> R.layout.item_collection_video

        }
    }

    /**
     * However many banner videos there are, they collapse into one row. The same holds for
     * recommend albums.
     */
    private fun getBannerViewCount(): Int {
        return if (bannerList.size > 0) 1 else 0
    }

    private fun getRecommendViewCount(): Int {
        return if (recommendAlbumList.size > 0) 1 else 0
    }

    private fun getCollectionViewCount(): Int {
        return collectionAlbumList.size
    }

    fun setBannerList(bannerVideos: List<BannerVideoBean>) {
        bannerList.clear()
        bannerList.addAll(bannerVideos)
        notifyDataSetChanged()
    }

    fun setRecommendList(recommendAlbums: List<AlbumModel>) {
        recommendAlbumList.clear()
        recommendAlbumList.addAll(recommendAlbums)
        notifyDataSetChanged()
    }

    /**
     * Because the list is cleared first, indexes start at 0. Groups of 2 and 3 items give keys {0:
     * first album, 2: second album}. A group with null or no items does not advance the index, so
     * the next group's album overwrites its key.
     */
    fun setCollectionAlbumList(aiVideoBeans: List<AiVideoBean>) {
        collectionAlbumList.clear()
        albumMap.clear()
        var albumIndex: HashMap<Int, AiAlbumBean?> = HashMap()
        var dataList: ArrayList<HomeItem> = arrayListOf()
        var index = collectionAlbumList.size
        for (aiVideoBean in aiVideoBeans) {
            dataList.addAll(aiVideoBean.items ?: emptyList())
            albumIndex[index] = aiVideoBean.album
            index += aiVideoBean.items?.size ?: 0
        }
        collectionAlbumList.addAll(dataList)
        albumMap.putAll(albumIndex)
        notifyDataSetChanged()
    }

    /**
     * Indexes continue from the current size. Appending a 2-item group to 5 existing items stores
     * its album under key 5 and adds items 5 and 6.
     */
    fun addCollectionAlbumList(aiVideoBeans: ArrayList<AiVideoBean>) {
        var albumIndex: HashMap<Int, AiAlbumBean?> = HashMap()
        var dataList: ArrayList<HomeItem> = arrayListOf()
        var index = collectionAlbumList.size
        for (aiVideoBean in aiVideoBeans) {
            dataList.addAll(aiVideoBean.items ?: emptyList())
            albumIndex[index] = aiVideoBean.album
            index += aiVideoBean.items?.size ?: 0
        }
        collectionAlbumList.addAll(dataList)
        albumMap.putAll(albumIndex)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The view is inflated with the parent for layout params but is not attached, since
        // RecyclerView attaches it.
        val inflate = inflater.inflate(getLayoutId(viewType), parent, false)
        return when (viewType) {
            COLLECTION_BANNER_TYPE -> {
                BannerViewHolder(inflate)
            }
            RECOMMEND_TYPE -> {
                RecommendViewHolder(inflate)
            }
            else -> {
                CollectionVideoViewHolder(inflate)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BannerViewHolder) {
            // The banner and recommend holders receive their whole list, because each one renders
            // its own inner grid.
            holder.setData(bannerList, position)
        } else if (holder is RecommendViewHolder) {
            holder.setData(recommendAlbumList, position)
        } else if (holder is CollectionVideoViewHolder) {
            // Removes the header rows from the position. With both header rows present, position 2
            // maps to item 0.
            val dataPosition = position - getRecommendViewCount() - getBannerViewCount()
            // The first argument is the album starting at this item, and the second is the album
            // starting at the previous item. For item 0, the second lookup uses key -1 and gets
            // null.
            holder.setData(collectionAlbumList.get(dataPosition), dataPosition,
                    albumMap.get(dataPosition), albumMap.get(dataPosition-1))
        }

    }

    /**
     * This must stay consistent with getItemViewType, which uses the same three counts.
     */
    override fun getItemCount(): Int {
        return getBannerViewCount() + getRecommendViewCount() + getCollectionViewCount()
    }
}
