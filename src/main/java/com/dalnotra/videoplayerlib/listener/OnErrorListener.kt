package com.dalnotra.videoplayerlib.listener

/**
 * Same as OnPlayerErrorListener, plus needRetry to say whether playback should be retried.
 */
interface OnErrorListener {

    /**
     * 播放出错
     * @param what 错误码
     * @param extra 扩展错误码
     * @param message 错误信息
     * @param needRetry 是否需要重试
     */
    fun onError(what: Int, extra: Int, message: String, needRetry: Boolean)
}
