package com.dalnotra.videoplayerlib.listener

/**
 * AndroidPlayer passes raw MediaPlayer codes with message "original"; ExoPlayer passes what 0 and
 * an "exo:" message.
 */
interface OnPlayerErrorListener {
    /**
     * 播放出错
     * @param what 错误码
     * @param extra 扩展错误码
     * @param message 错误信息
     */
    fun onError(what: Int, extra: Int, message: String)
}
