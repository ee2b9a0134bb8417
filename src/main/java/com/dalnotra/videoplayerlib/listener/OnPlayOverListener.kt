package com.dalnotra.videoplayerlib.listener

/**
 * Both progress and duration are given so callers can compare how far playback got.
 */
interface OnPlayOverListener {

    /**
     * 视频播放结束
     * @param url 视频地址
     * @param time 时间
     * @param curProgress 当前进度
     * @param videoDuration 视频总时长
     */
    fun onPlayOver(url: String, time: Long, curProgress: Long, videoDuration: Long)
}
