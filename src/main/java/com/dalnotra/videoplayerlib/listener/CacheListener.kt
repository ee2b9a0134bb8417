package com.dalnotra.videoplayerlib.listener

import java.io.File

/**
 * 缓存监听器接口
 */
interface CacheListener {

    /**
     * 视频缓存进度更新回调
     * @param cacheFile 缓存文件
     * @param url view的url
     * @param percentsAvailable 当前可用缓冲进度，最大100
     */
    fun onCacheUpdate(cacheFile: File?, url: String?, percentsAvailable: Int)

    /**
     * Called when caching of the url finishes; no progress value is passed.
     */
    fun onCacheComplete(cacheFile: File?, url: String?)
}
