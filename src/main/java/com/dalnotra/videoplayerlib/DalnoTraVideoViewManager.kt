/*
 * Process-wide singleton that forwards cache configuration and proxy lookups to one shared
 * DalnoTraProxyCacheManager, so a config must be registered under a tag before its proxy is
 * requested, or null comes back.
 */
package com.dalnotra.videoplayerlib

import android.content.Context
import com.danikula.videocache.HttpProxyCacheServer
import com.dalnotra.videoplayerlib.cache.CacheConfig
import com.dalnotra.videoplayerlib.cache.DalnoTraProxyCacheManager

object DalnoTraVideoViewManager {
    var proxyCacheManager: DalnoTraProxyCacheManager = DalnoTraProxyCacheManager()
    var showLog: Boolean = true

    fun initVideoCacheProxy(config: CacheConfig) {
        proxyCacheManager.initVideoCacheProxy(config)
    }

    fun addCacheProxy(tag: String, config: CacheConfig) {
        proxyCacheManager.addCacheProxy(tag, config)
    }

    /**
     * Looks up by the given tag only; pass DalnoTraProxyCacheManager.VIDEO_PROXY to reach the
     * config set by initVideoCacheProxy.
     */
    fun getVideoCacheProxy(context: Context, tag: String): HttpProxyCacheServer? {
        return proxyCacheManager.getVideoCacheProxy(context, tag)
    }

    fun getCacheProxy(context: Context, tag: String): HttpProxyCacheServer? {
        return proxyCacheManager.getCacheProxy(context, tag)
    }

}
