/*
 * Keeps a CacheConfig per tag and builds that tag's HttpProxyCacheServer lazily on the first
 * lookup, storing it in proxys for reuse. Later lookups return the stored server, so registering a
 * new config for a tag after its first lookup does not change the server.
 */
package com.dalnotra.videoplayerlib.cache

import android.content.Context
import com.danikula.videocache.HttpProxyCacheServer
import com.dalnotra.videoplayerlib.log.Lw
import java.io.File
import java.util.HashMap

class DalnoTraProxyCacheManager {
    val proxys: HashMap<String, HttpProxyCacheServer> = HashMap()
    private val configs: HashMap<String, CacheConfig> = HashMap()

    companion object {
        val VIDEO_PROXY = "video_proxy"
    }

    fun initVideoCacheProxy(config: CacheConfig) {
        this.configs[VIDEO_PROXY] = config
    }

    fun addCacheProxy(tag: String, config: CacheConfig) {
        this.configs[tag] = config
    }

    fun getVideoCacheProxy(context: Context, tag: String): HttpProxyCacheServer? {
        return getCacheProxy(context, tag)
    }

    fun getCacheProxy(context: Context, tag: String): HttpProxyCacheServer? {
        // A tag with no registered config skips to the log call and returns null.
        if (this.configs[tag] != null) {

            // The context is used only for this first build.
            if (!this.proxys.containsKey(tag)) {
                val proxyCacheServer = HttpProxyCacheServer.Builder(context)
                    .maxCacheSize(this.configs[tag]!!.cacheMaxSize)
                    .cacheDirectory(File(this.configs[tag]!!.cacheDir))
                    .build()
                this.proxys[tag] = proxyCacheServer
            }
            this.proxys[tag]?.let { return it }
        }
        Lw("请先配置config")
        return null;
    }

}
