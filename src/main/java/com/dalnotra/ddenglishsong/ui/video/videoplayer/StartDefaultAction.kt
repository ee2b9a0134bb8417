/*
 * Launches VideoPlayerActivity with the given video id, album id, album, video list, rc and source
 * as Intent extras. It can be run directly through start, or passed around as a no-argument
 * function whose invoke does the same thing.
 */
package com.dalnotra.ddenglishsong.ui.video.videoplayer

import android.content.Context
import android.content.Intent
import com.dalnotra.ddenglishsong.db.AlbumModel
import com.dalnotra.ddenglishsong.db.VideoModel

internal class StartDefaultAction(
    private val context: Context,
    private val videoID: Int,
    private val albumID: Int,
    private val album: AlbumModel?,
    private val videos: ArrayList<VideoModel>?,
    private val rc: String?,
    private val source: String?
) : () -> Unit {
    override fun invoke() {
        start()
    }
    fun start() {
        context.startActivity(
            Intent(context, VideoPlayerActivity::class.java).apply {
                // Nullable values are put exactly as given, so a null album, list, rc or source is
                // stored under its key as null.
                putExtra("INTENT_KEY_VIDEO_ID", videoID)
                putExtra("INTENT_KEY_ALBUM_ID", albumID)
                putExtra("INTENT_KEY_ALBUM", album)
                // The list goes through the Serializable overload of putExtra, because ArrayList
                // is Serializable.
                putExtra("INTENT_KEY_VIDEOS", videos)
                putExtra("INTENT_KEY_RC", rc)
                putExtra("INTENT_KEY_SOURCE", source)
            })
    }
}
