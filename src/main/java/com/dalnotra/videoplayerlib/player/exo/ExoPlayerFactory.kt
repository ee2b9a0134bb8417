/*
 * Factory for the ExoPlayer subclass in this package; create() returns a new factory and
 * createPlayer() a new player on each call.
 */
package com.dalnotra.videoplayerlib.player.exo

import android.content.Context

import com.dueeeke.videoplayer.player.PlayerFactory

class ExoPlayerFactory : PlayerFactory<com.dalnotra.videoplayerlib.player.exo.ExoPlayer>() {

    companion object {
        fun create(): ExoPlayerFactory {
            return ExoPlayerFactory()
        }
    }

    override fun createPlayer(context: Context): com.dalnotra.videoplayerlib.player.exo.ExoPlayer {
        return com.dalnotra.videoplayerlib.player.exo.ExoPlayer(context)
    }
}
