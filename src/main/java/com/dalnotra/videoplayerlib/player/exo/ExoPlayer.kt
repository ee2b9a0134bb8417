/*
 * Routes ExoPlayer errors to an OnPlayerErrorListener with a text trace of the cause, and signals
 * onPrepared once per playback, at whichever comes first of a completed load or the first rendered
 * frame; release() and reset() clear preparedSent so the next playback can signal again.
 */
package com.dalnotra.videoplayerlib.player.exo

import android.content.Context

import com.dueeeke.videoplayer.exo.ExoMediaPlayer
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.dalnotra.videoplayerlib.listener.OnPlayerErrorListener
import com.dalnotra.videoplayerlib.player.IPlayerListener

class ExoPlayer(context: Context) : ExoMediaPlayer(context), IPlayerListener {
    /**
     * True once onPrepared has been sent, so the second trigger does not send it again.
     */
    private var preparedSent: Boolean = false
    override var mOnPlayerErrorListener: OnPlayerErrorListener? = null
    override fun onPlayerError(error: ExoPlaybackException) {
        // Read first: onError() may retry at once with a new player, and releasing this one clears it.
        val listener = mOnPlayerErrorListener
        mPlayerEventListener?.onError()
        // what is always 0 and extra carries the negated error type, so a type of 2 arrives as -2;
        // the message is "exo:" followed by the cause's class, message and stack frames.
        listener?.onError(0, error.type * -1, "exo:" + getFullExceptionTrack(getExoPlaybackException(error)))
    }

    override fun release() {
        preparedSent = false
        mOnPlayerErrorListener = null
        super.release()
    }

    override fun reset() {
        super.reset()
        if (mInternalPlayer != null) {
            preparedSent = false
        }
    }

    private fun getFullExceptionTrack(exception: Exception): String {
        val buffer = StringBuffer()
        buffer.append(exception.javaClass.simpleName + ":" + exception.message)
        for (s in exception.stackTrace) {
            buffer.append(s.toString()).append("\n")
        }
        return buffer.toString()
    }

    /**
     * Picks the cause that matches the error type; any type other than renderer or source falls
     * back to the unexpected exception.
     */
    private fun getExoPlaybackException(error: ExoPlaybackException): Exception {
        return when (error.type) {
            ExoPlaybackException.TYPE_RENDERER -> error.rendererException
            ExoPlaybackException.TYPE_SOURCE -> error.sourceException
            else -> error.unexpectedException
        }
    }

    override fun onLoadCompleted(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        if (!preparedSent) {
            mPlayerEventListener?.onPrepared()
        }
        preparedSent = true
    }

    override fun onRenderedFirstFrame() {
        if (!preparedSent) {
            mPlayerEventListener?.onPrepared()
        }
        preparedSent = true
        super.onRenderedFirstFrame()
    }
}
