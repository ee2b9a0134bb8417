/*
 * Factory for AndroidPlayer, the MediaPlayer-backed player that also reports errors to an
 * OnPlayerErrorListener.
 */
package com.dalnotra.videoplayerlib.player.android

import android.content.Context

import com.dueeeke.videoplayer.player.PlayerFactory

/**
 * 创建 MediaPlayer 的工厂类
 */
class AndroidPlayerFactory : PlayerFactory<com.dalnotra.videoplayerlib.player.android.AndroidPlayer?>() {
    companion object {
        fun create(): AndroidPlayerFactory {
            return AndroidPlayerFactory()
        }
    }

    /**
     * Returns a new player on each call; nothing is cached or reused between calls.
     */
    override fun createPlayer(context: Context): com.dalnotra.videoplayerlib.player.android.AndroidPlayer {
        return com.dalnotra.videoplayerlib.player.android.AndroidPlayer(context)
    }
}
