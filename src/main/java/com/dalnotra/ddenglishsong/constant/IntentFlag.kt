/*
 * Holds fixed string keys for tagging a video album and its id.
 */
package com.dalnotra.ddenglishsong.constant

object IntentFlag {
    const val VIDEO_ALBUM_FLAG = "video_album_flag"
    const val VIDEO_ALBUM_ID_FLAG = "video_album_id_flag"
}
