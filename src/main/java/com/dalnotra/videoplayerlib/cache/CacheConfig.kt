/*
 * Cache directory path and maximum cache size in bytes for one proxy server.
 */
package com.dalnotra.videoplayerlib.cache

data class CacheConfig(val cacheDir:String,
                       val cacheMaxSize:Long)
