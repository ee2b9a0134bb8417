package com.dalnotra.videoplayerlib.strategy

import com.dueeeke.videoplayer.player.PlayerFactory

/**
 * 播放策略
 */
interface IPlayStrategy {

    /**
     * 获取播放器工厂
     */
    fun getPlayerFactory(): PlayerFactory<*>?

    /**
     * 重置
     */
    fun reset(finUrl: String)

    /**
     * 获取当前播放器名称
     */
    fun getCurrentName(): String
}
