/*
 * Tunes an ijk-backed player's native options and reports its playback errors to an error
 * listener. setOptions adds decoding, probing, seeking and protocol options on top of the parent's
 * defaults. onError lets the parent handle the failure first, then sends the codes and a short
 * message to the listener. release drops the listener before the parent releases the player.
 */
package com.dalnotra.videoplayerlib.player.ijk

import android.content.Context
import com.dalnotra.videoplayerlib.listener.OnPlayerErrorListener
import com.dalnotra.videoplayerlib.player.IPlayerListener
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import com.dueeeke.videoplayer.ijk.IjkPlayer

class MIjkPlayer(context: Context) : IjkPlayer(context), IPlayerListener {
    /**
     * 播放出错监听
     */
    override var mOnPlayerErrorListener: OnPlayerErrorListener? = null

    override fun setOptions() {
        // Runs first so the options below are applied after the parent's.
        super.setOptions()// 保留父类设置

        //开启硬解码
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-all-videos", 1)
        // Hardware decoding also follows rotation and resolution changes in the stream.
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1)
        mMediaPlayer.setOption(
            IjkMediaPlayer.OPT_CATEGORY_PLAYER,
            "mediacodec-handle-resolution-change",
            1
        )
        mMediaPlayer.setOption(
            IjkMediaPlayer.OPT_CATEGORY_PLAYER,
            "enable-accurate-seek",
            1
        )
        // 0 keeps audio output off OpenSL ES.
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0)
        // 跳过环路滤波
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48)
        // 设置播放前的探测时间 1
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 1)
        // Probe limit in bytes; together with the analyze duration above, it keeps probing short
        // before playback starts.
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 10240)
        //跳帧处理,放CPU处理较慢时，进行跳帧处理，保证播放流程，画面和声音同步
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1)
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "fastseek")
        // Given as the string "0", which lets the concat demuxer accept entries with any file
        // path.
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "safe", "0")
        mMediaPlayer.setOption(
            IjkMediaPlayer.OPT_CATEGORY_PLAYER,
            "protocol_whitelist",
            "ffconcat,file,http,https"
        )
        // The format layer gets its own, wider list, adding tcp and tls beneath http and https.
        mMediaPlayer.setOption(
            IjkMediaPlayer.OPT_CATEGORY_FORMAT,
            "protocol_whitelist",
            "concat,http,tcp,https,tls,file"
        )
    }

    override fun onError(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
        // Read first: onError() may retry at once with a new player, and releasing this one clears it.
        val listener = mOnPlayerErrorListener
        val handled = super.onError(mp, what, extra)
        // If what equals MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK, the message is
        // "ijk:Invalid progressive playback"; any other code gives "ijk:Unknown". extra is passed
        // on unchanged.
        listener?.onError(
            what, extra, // 构造错误信息
            if (what == IMediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) "ijk:" +
                    "Invalid progressive playback" else "ijk:Unknown"
        )
        // The listener does not change the result; it is always the parent's value.
        return handled
    }

    override fun release() {
        // 解绑播放出错监听
        mOnPlayerErrorListener = null
        super.release()
    }
}
