/*
 * Carries a video with its source strings and a play action that defaults to "touch".
 */
package com.dalnotra.ddenglishsong.ui.video.videoplayer.tracklog

import com.dalnotra.ddenglishsong.db.VideoModel

data class VideoTrackLog(
    var video:VideoModel? = null,
    var from: String ="",
    var from2: String="",
    var rc: String="",
    var playAction: String = "touch"
)
