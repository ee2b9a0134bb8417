/*
 * Describes an album by id, title and icons, with an optional list of its videos.
 */
package com.dalnotra.ddenglishsong.api.model

import com.dalnotra.ddenglishsong.db.VideoModel

data class AlbumBean(
    var id: Int,
    var title: String,
    var icon: String,
    var hot_icon:String,
    var videos: ArrayList<VideoModel>? = null
)
