package com.dalnotra.videoplayerlib.player.android

import android.content.Context
import android.media.MediaPlayer

import com.dueeeke.videoplayer.player.AndroidMediaPlayer
import com.dalnotra.videoplayerlib.listener.OnPlayerErrorListener
import com.dalnotra.videoplayerlib.player.IPlayerListener

/**
 * 使用 MediaPlayer 实现的播放器
 */
class AndroidPlayer(context: Context) : AndroidMediaPlayer(context), IPlayerListener {
    override var mOnPlayerErrorListener: OnPlayerErrorListener? = null

    /**
     * 异常回调
     */
    private val errorListener = MediaPlayer.OnErrorListener { _, what, extra ->
        // Read first: onError() may retry at once with a new player, and releasing this one clears it.
        val listener = mOnPlayerErrorListener
        mPlayerEventListener.onError()
        listener?.onError(what, extra, "original")
        // Returning true marks the error as handled, so MediaPlayer does not also call its
        // completion listener.
        true
    }

    override fun initPlayer() {
        super.initPlayer()
        // Set after super.initPlayer(), so this listener replaces any error listener set there.
        mMediaPlayer.setOnErrorListener(errorListener)
    }

    override fun release() {
        mOnPlayerErrorListener = null
        super.release()
    }
}
