package com.dalnotra.ddenglishsong.ui.video.videoplayer.listener

import com.dueeeke.videoplayer.player.AbstractPlayer

/**
 * A player event listener that does nothing, for subclasses that need only some of its calls.
 */
open class DefaultPlayerEventListener : AbstractPlayer.PlayerEventListener {
    override fun onError() {
    }

    override fun onCompletion() {
    }

    override fun onInfo(what: Int, extra: Int) {
    }

    override fun onPrepared() {
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
    }
}
