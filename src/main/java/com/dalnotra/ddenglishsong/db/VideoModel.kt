/*
 * Maps a video row of the ORMLite table Video and adds in-memory fields that are used only while
 * the app runs. Its url is read from the database by loadUrl or loadUrlIO. The cache methods then
 * pass that url to the video proxy cache to learn whether the file is stored and where it is. Call
 * a load method first: while url is still null, isCached gives false and localUrl and localTmpUrl
 * give an empty string. Identity rests on id alone.
 */
package com.dalnotra.ddenglishsong.db

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.dalnotra.commonlib.app.BaseApp
import com.dalnotra.videoplayerlib.DalnoTraVideoViewManager
import com.dalnotra.videoplayerlib.cache.DalnoTraProxyCacheManager
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Only properties marked DatabaseField are stored, so duration, rc, download_type and the other
 * unmarked ones stay at their defaults on any object read back from the table.
 */
@DatabaseTable(tableName = "Video")
class VideoModel : Serializable {
    companion object {
        const val DOWNLOAD_TYPE_NORMAL=1//正常的
        const val DOWNLOAD_TYPE_DISABLE=2//禁用的
    }
    /**
     * Primary key, and the only input to equals and hashCode.
     */
    @DatabaseField(id = true, index = true, unique = true)
    var id: Int = 0
    @DatabaseField
    var name: String = ""
    @DatabaseField
    var image: String = ""
    var rc: String? = null
    var duration: Float = 0f
    @DatabaseField
    var resource: String? = null
    @DatabaseField
    var singer: String? = null
    @DatabaseField
    var authorize: Int = 0
    @DatabaseField
    var play_count: Int = 0
    @DatabaseField
    var age_type: Int = 0
    @DatabaseField
    var copyright_type: Int = 0
    @DatabaseField
    var copyright_name: String? = null
    var gif_image: String?=null//临时属性
    var showGifImage: Boolean=false//临时属性
    @DatabaseField
    var iqiyi_fileid: String? = null
    @DatabaseField
    var album_id: Int=0
    var album: AlbumModel?=null//临时属性
    var grade: Int=0//视频的等级
    var start: Boolean=false //这个视频是否正在播放
    @DatabaseField
    var index: Int=0
    @DatabaseField
    var update_at: Long?=null
    @DatabaseField
    var url: String? = null
    var download_type:Int=0//当前是否禁用下载
    var isLock:Boolean=false
    var ignore_copyrights:String?=null
    var isCopyright_sensitive=0 //是否版权敏感
    var type:Int=0
    var position:Int=0
    var itemType:Int=0

    constructor() {}

    constructor(id: Int, name: String, image: String, duration: Float) {
        this.id = id
        this.name = name
        this.image = image
        this.duration = duration
    }
    constructor(id: Int, name: String, image: String, resource: String?, singer: String?, authorize: Int, playCount: Int, ageType: Int, copyrightType: Int, copyrightName: String?, iqiyiFileid: String?,duration: Float) {
        this.id = id
        this.name = name
        this.image = image
        this.resource = resource
        this.singer = singer
        this.authorize = authorize
        this.play_count = playCount
        this.age_type = ageType
        this.copyright_type = copyrightType
        this.copyright_name = copyrightName
        this.iqiyi_fileid = iqiyiFileid
        this.duration=duration
    }

    /**
     * Two objects with the same id are equal even if every other field differs, so sets and maps
     * keep only one of them.
     */
    override fun equals(other: Any?): Boolean {
        return other is VideoModel && other.id == id
    }

    override fun hashCode(): Int {
        return id
    }

    override fun toString(): String {
        return "$id:$name"
    }
    /**
     * Negative ids mark fake entries, while loadUrl and loadUrlIO also skip id 0.
     */
    fun isFakeData():Boolean{
        return id<0
    }

    fun isCached(cacheTag: String = DalnoTraProxyCacheManager.VIDEO_PROXY):Boolean
    {
        if(url.isNullOrEmpty()) return false
        return DalnoTraVideoViewManager.proxyCacheManager.getVideoCacheProxy(
            BaseApp.mApp, cacheTag
        )?.isCached(url)?:false
    }
    /**
     * Goes through isCached first, so a missing url or an uncached file yields an empty string.
     */
    fun localUrl(cacheTag: String = DalnoTraProxyCacheManager.VIDEO_PROXY):String
    {
        if(!isCached(cacheTag)) return ""
        return DalnoTraVideoViewManager.proxyCacheManager.getVideoCacheProxy(
            BaseApp.mApp, cacheTag
        )?.getCacheFile(url)?.path?:""
    }
    /**
     * Skips the isCached check, so it can return a path whether or not the full file is cached.
     */
    fun localTmpUrl(cacheTag: String = DalnoTraProxyCacheManager.VIDEO_PROXY):String
    {
        if(url.isNullOrEmpty()) return ""
        return DalnoTraVideoViewManager.proxyCacheManager.getVideoCacheProxy(
            BaseApp.mApp, cacheTag
        )?.getTempCacheFile(url)?.path?:""
    }

    /**
     * Queries on Dispatchers.IO and assigns url after resuming; when no row exists or the helper
     * is null, url becomes null and replaces any earlier value.
     */
    suspend fun loadUrlIO()
    {
        if(id<=0) return
        val model=withContext(Dispatchers.IO) {
            LocalDatabaseHelper.helper?.videoDAO?.queryForId(id)
        }
        url=model?.url
    }
    /**
     * Same lookup as loadUrlIO, but it runs on the calling thread.
     */
    fun loadUrl()
    {
        if(id<=0) return
        val model=LocalDatabaseHelper.helper?.videoDAO?.queryForId(id)
        url=model?.url
    }

}
