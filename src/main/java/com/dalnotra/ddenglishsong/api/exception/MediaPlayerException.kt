package com.dalnotra.ddenglishsong.api.exception

/**
 * 播放异常上报
 */
data class MediaPlayerException(override val message: String?) : BackendException(message)
