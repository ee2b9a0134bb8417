/*
 * Hands the player layer a new IjkPlayer on each createPlayer call.
 */
package com.dalnotra.videoplayerlib.player.ijk

import android.content.Context

import com.dueeeke.videoplayer.player.PlayerFactory

internal class IjkPlayerFactory : PlayerFactory<IjkPlayer>() {

    companion object {
        /**
         * Each call returns a new factory; no instance is shared.
         */
        fun create(): IjkPlayerFactory {
            return IjkPlayerFactory()
        }
    }

    override fun createPlayer(context: Context): IjkPlayer {
        return IjkPlayer(context)
    }
}
