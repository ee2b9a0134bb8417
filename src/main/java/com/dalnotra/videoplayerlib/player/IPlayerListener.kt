package com.dalnotra.videoplayerlib.player

import com.dalnotra.videoplayerlib.listener.OnPlayerErrorListener

/**
 * 播放器异常回调接口
 */
interface IPlayerListener {
    /**
     * 播放异常回调
     */
    var mOnPlayerErrorListener: OnPlayerErrorListener?

}
