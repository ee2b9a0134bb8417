/*
 * Adds ijk decoder, format and protocol options to the base ijk player and sends each native
 * playback error both to the base event listener and to a separately held OnPlayerErrorListener
 * with a text label. onError takes a copy of that listener before notifying anyone, and release
 * clears it before the base release.
 */
package com.dalnotra.videoplayerlib.player.ijk

import android.content.Context

import com.dalnotra.videoplayerlib.listener.OnPlayerErrorListener
import com.dalnotra.videoplayerlib.player.IPlayerListener

import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer.OPT_CATEGORY_FORMAT
import tv.danmaku.ijk.media.player.IjkMediaPlayer.OPT_CATEGORY_PLAYER

internal class IjkPlayer constructor(context: Context) : com.dueeeke.videoplayer.ijk.IjkPlayer(context), IPlayerListener {

    override fun setOptions() {
        super.setOptions()
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-all-videos", 1)
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1)
        mMediaPlayer.setOption(OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1)
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1)

        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0)
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48)
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 1)

        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 10240)
        mMediaPlayer.setOption(OPT_CATEGORY_PLAYER, "framedrop", 1)
        mMediaPlayer.setOption(OPT_CATEGORY_FORMAT, "fflags", "fastseek")
        mMediaPlayer.setOption(OPT_CATEGORY_FORMAT, "safe", "0")
        // The same key is set under two categories with different lists; the format list adds
        // concat, tcp and tls.
        mMediaPlayer.setOption(OPT_CATEGORY_PLAYER, "protocol_whitelist", "ffconcat,file,http,https")
        mMediaPlayer.setOption(
            OPT_CATEGORY_FORMAT,
            "protocol_whitelist",
            "concat,http,tcp,https,tls,file"
        )
    }

    override var mOnPlayerErrorListener: OnPlayerErrorListener? = null

    override fun onError(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
        // Read first: onError() may retry at once with a new player, and releasing this one clears it.
        val listener = mOnPlayerErrorListener
        mPlayerEventListener?.onError()

        // Only the not-valid-for-progressive-playback code gets its own label; every other what
        // value is reported as ijk:Unknown, and extra passes through unchanged.
        listener?.onError(
            what,
            extra,
            if (what == IMediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) "ijk:Invalid progressive playback" else "ijk:Unknown"
        )
        // True tells the ijk player the error was handled here.
        return true
    }

    override fun release() {
        // Cleared first so that an error raised while the base player shuts down finds no listener
        // to call.
        mOnPlayerErrorListener = null
        super.release()
    }

}
