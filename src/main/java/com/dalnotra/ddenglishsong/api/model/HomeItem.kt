/*
 * A mutable list entry that holds an optional video, an optional album and some display fields.
 * Its identity in equals and hashCode rests on item_id alone. Changing item_id while the item sits
 * in a hash set or map breaks lookups.
 */
package com.dalnotra.ddenglishsong.api.model

import com.dalnotra.ddenglishsong.db.AlbumModel
import com.dalnotra.ddenglishsong.db.VideoModel

class HomeItem {
    var item_type: String? = null
    var item_id: Int = 0
    var video: VideoModel? = null
    var album: AlbumModel? = null
    var album_id: Int = 0
    var album_icon: String? = null
    var album_name: String? = null
    var ai_recommend_type: String? = null
    var image: String? = null
    var end: Boolean = false
    var position: Int = -1

    // Items are equal when they share the same item_id
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as HomeItem
        return if (item_id != that.item_id) false else true
    }

    override fun hashCode(): Int {
        // Returning item_id keeps hashCode consistent with equals.
        return item_id
    }

    companion object {
        const val TYPE_VIDEO = "videos"
        const val TYPE_ALBUMS = "albums"
    }
}
