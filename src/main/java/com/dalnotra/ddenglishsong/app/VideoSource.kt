/*
 * Collects source tag strings in one object. Every value is the lowercase form of its constant
 * name, so a tag can be mapped back to its constant; changing a value changes what any stored or
 * compared tag reads.
 */
package com.dalnotra.ddenglishsong.app

object VideoSource {
    /**
     * 视频推荐
     */
    const val VIDEO_RECOMMEND = "video_recommend"

    /**
     * 最后一次播放视频
     */
    const val LAST_PLAY_VIDEOS = "last_play_videos"

    /**
     * 精选专辑下视频列表
     */
    const val CHOICE_ALBUMS = "choice_albums"

    /**
     * 精选视频
     */
    const val CHOICE_VIDEOS = "choice_videos"

    /**
     * 专辑
     */
    const val ALBUMS = "albums"

    /**
     * 播放列表
     */
    const val PLAY_LIST = "play_list"

    /**
     * 缓存的视频
     */
    const val CACHE = "cache"

    /**
     * 搜索结果
     */
    const val SEARCH = "search"
    /**
     * 热门搜索
     */
    const val SEARCH_HOT = "search_hot"

    /**
     * Top榜单 item点击
     */
    const val TOP_4 = "top_4"

    /**
     * icon入口点击
     */
    const val ICON_10 = "icon_10"
}
