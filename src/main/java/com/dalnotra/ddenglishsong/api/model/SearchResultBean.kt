/*
 * Both lists default to new empty ArrayLists, so a result built without arguments is empty rather
 * than null.
 */
package com.dalnotra.ddenglishsong.api.model

import com.dalnotra.ddenglishsong.db.AlbumModel
import com.dalnotra.ddenglishsong.db.VideoModel

data class SearchResultBean(
    var albums: MutableList<AlbumModel> = ArrayList<AlbumModel>(),  //专辑集合
    var videos: MutableList<VideoModel> = ArrayList<VideoModel>(),  //视频集合
)
