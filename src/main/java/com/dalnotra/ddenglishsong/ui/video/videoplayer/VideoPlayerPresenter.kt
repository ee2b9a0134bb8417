/*
 * Runs the video player screen. It reads the album, video list and source from the launching
 * Intent, loads the album's episodes and pages of recommendations, and picks the entry to play.
 * Two lists are held, and currentList with index decides which entry is current. play() first
 * checks the rest and sleep limits and records the play source. It then resolves a URL through
 * preload when online, or from a cached database copy when offline, and hands it to the view or to
 * DLNA. Rx work goes into mCompositeDisposable and coroutines run on MainScope; detachView clears
 * preload and cancels that scope.
 */
package com.dalnotra.ddenglishsong.ui.video.videoplayer

import android.content.Intent
import android.util.Log
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.cytebex.analyticlib.AnalyticEvent
import com.dalnotra.commonlib.app.BaseApp
import com.dalnotra.commonlib.base.mvp.BasePresenter
import com.dalnotra.ddenglishsong.api.exception.MediaPlayerException
import com.dalnotra.ddenglishsong.api.util.PreLoadInfoManager
import com.dalnotra.ddenglishsong.app.allPlayDurationOpenRest
import com.dalnotra.ddenglishsong.app.allowPlayWithMobileData
import com.dalnotra.ddenglishsong.db.AlbumModel
import com.dalnotra.ddenglishsong.db.LocalDatabaseHelper
import com.dalnotra.ddenglishsong.db.VideoModel
import com.dalnotra.ddenglishsong.dlna.DLNAManager
import com.dalnotra.ddenglishsong.ui.video.videoplayer.tracklog.VideoTrackLog
import com.dalnotra.ddenglishsong.util.Preferences
import com.dalnotra.videoplayerlib.DalnoTraVideoViewManager
import com.dalnotra.videoplayerlib.cache.DalnoTraProxyCacheManager
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * MainScope delegation means every launch here starts on the main thread unless it switches
 * context; cancel() in detachView stops them all.
 */
class VideoPlayerPresenter : BasePresenter<VideoPlayerContract.IVideoPlayerView>(), VideoPlayerContract.IVideoPlayerPresenter, CoroutineScope by MainScope()  {

    private val model = VideoPlayerModel()

    // 0 表示专辑分集，1表示推荐
    private var currentList = 0

    private val preload = PreLoadInfoManager("hd")

    /**
     * Episodes of the current album; they are replaced wholesale when requestVideos succeeds.
     */
    private val mVideos = ArrayList<VideoModel>()

    /**
     * Recommendations accumulated across pages; they are only ever appended to.
     */
    private val mRecommends = ArrayList<VideoModel>()

    /**
     * Position inside whichever list currentListData returns; switching currentList does not reset
     * it, so findIndex must run before the next play.
     */
    private var index = 0

    /**
     * Any value of currentList other than 0 selects the recommendation list.
     */
    private val currentListData
        get() = if (currentList == 0) {
            mVideos
        } else {
            mRecommends
        }

    /**
     * ArrayList.get throws if the active list is empty or index is past its end, so callers need a
     * filled list first.
     */
    private val currentVideo
        get() = currentListData[index]

    // REPEAT_ONE = 1; REPEAT_ALL = 0;
    private var playMode
        get() = SPUtils.getInstance().getInt("SP_KEY_PLAY_MODE", 0)
        set(mode) {
            SPUtils.getInstance().put("SP_KEY_PLAY_MODE", mode)
        }

    private var loadingRecommend = false

    private var noMoreRecommend = false

    private var albumId = 0

    /**
     * Starts at 1; it is raised before a load and lowered again if that load fails.
     */
    private var recommendPage = 1

    /**
     * Albums already known by id, so requestAlbum skips the network for them.
     */
    private var albumMap = HashMap<Int, AlbumModel>()

    private val analyticTrackLog = VideoTrackLog()

    /**
     * Cleared by the first savePlaySaveTrack that changes video, so only that play keeps the
     * launch source.
     */
    private var firstPlay = true

    private var useDLNA = false

    /**
     * The play mode is pushed to the view before any data loads; a null intent becomes an empty
     * one, so every extra falls back to its default.
     */
    override fun init(intent: Intent?) {
        mvpView?.updatePlayMode(playMode)
        initData(intent ?: Intent())
    }

    // 重新播放当前下标的视频
    override fun playCurrentVideo() {
        play(index)
    }

    private fun initData(intent: Intent) {
        val videoId = intent.getIntExtra("INTENT_KEY_VIDEO_ID", -1)
        // Both ids default to -1 when the extra is absent, which fails every "> 0" test below.
        albumId = intent.getIntExtra("INTENT_KEY_ALBUM_ID", -1)
        val album = (intent.getSerializableExtra("INTENT_KEY_ALBUM") as AlbumModel?)
        val videos = (intent.getSerializableExtra("INTENT_KEY_VIDEOS") as List<VideoModel>?)
        analyticTrackLog.rc = intent.getStringExtra("INTENT_KEY_RC") ?: ""
        analyticTrackLog.from = intent.getStringExtra("INTENT_KEY_SOURCE") ?: ""
        analyticTrackLog.from2 = analyticTrackLog.from

        // An album passed as an object overrides the bare album id extra.
        albumId = album?.id ?: albumId
        album?.let {
            // update album
            albumMap[it.id] = it
            updateAlbumDb(it)
        }
        // For example, no album, videoId 12 and no video list means the album is looked up from
        // the video; no usable ids and no list shows an error.
        if (albumId > 0) {
            requestVideos(albumId, videoId)
        } else if (videoId > 0 && videos.isNullOrEmpty()) {
            requestAlbumByVideoId(videoId)
        } else if (videos.isNullOrEmpty()){
            mvpView?.showError()
            Log.i("VideoPlayer", "albumId is $albumId, videoId is $videoId")
        }
        // A passed list plays at once; if requestVideos later succeeds it replaces the list and,
        // since oldSize > 0, only updates the index.
        if (!videos.isNullOrEmpty()) {
            mVideos.addAll(videos!!)
            findIndex(videoId)
            play(index)
        }
        mvpView?.updateVideos(mVideos)
        requestRecommend()
    }

    /**
     * The last matching entry wins; if the id is absent, index keeps its previous value, and a
     * non-positive id resets it to 0.
     */
    private fun findIndex(videoId: Int) {
        if (videoId > 0) {
            currentListData.forEachIndexed{ curIndex, video ->
                if (video.id == videoId) {
                    index = curIndex
                }
            }
        } else {
            index = 0
        }
    }

    // 播放指定下标的视频
    private fun play(index: Int, auto: Boolean = false) {
        // The old player is released before the rest and sleep checks, so playback stops even when
        // a rest screen is shown instead.
        mvpView?.releaseVideoPlayer()
        autoPlay = auto
        // The accumulated duration is reset to 0 so the next play after the rest screen is not
        // blocked again; toRest(false) is for rest and toRest(true) for sleep hours.
        if (needRest()) {
            allPlayDurationOpenRest = 0
            mvpView?.toRest(false)
            return
        } else if (needSleep()) {
            mvpView?.toRest(true)
            return
        }
        val video = currentVideo
        // The track source is recorded before the URL is known, so a later upload refers to this
        // video even if resolution fails.
        savePlaySaveTrack(video, auto)
        mvpView?.updateIndex(index, this.currentList)
        mvpView?.setVideoName(currentListData[index].name)
        mvpView?.loadAd()
        if (NetworkUtils.isConnected()) {
            playConnect(video)
        } else {
            playUnConnect(video)
        }
    }

    /**
     * Set on every play; it is not read in this class.
     */
    private var autoPlay = false

    // 播放网络视频
    private fun playConnect(video: VideoModel) {
        // Captured now because currentList may change before the async callback runs; only episode
        // plays update the album icon.
        val updateAlbumIcon = currentList == 0
        preload.load(currentVideo.id, { playInfo ->
            video.url = playInfo.sections?.get(0)?.url
            updateVideoDb(video, playInfo.sections?.get(0)?.url ?: "")
            if (!albumMap.containsKey(video.album_id)) {
                requestAlbum(video.album_id, updateAlbumIcon)
            } else if (updateAlbumIcon) {
                mvpView?.loadAlbumIcon(albumMap[video.album_id]?.icon_url ?: "")
            }
            // If the video is not cached and allowPlayWithMobileData is false, the view shows the
            // unlock dialog instead of playing.
            if (!video.isCached() && !allowPlayWithMobileData) {
                mvpView?.showUnLockDialog()
            } else {
                playUrl(playInfo.sections?.get(0)?.url ?: "")
            }
        }, {
            // When preload fails, the code falls back to a locally cached copy.
            playUnConnect(video)
        })
    }

    // 播放本地视频
    private fun playUnConnect(video: VideoModel) {
        launch {
            // The database read runs on IO; the result is handled back on the main thread.
            val dbVideo = withContext(Dispatchers.IO) {
                LocalDatabaseHelper.helper.videoDAO.queryForId(video.id)
            }
            // Only a cached database row can play offline; otherwise the view shows an error.
            if (dbVideo != null && dbVideo.isCached()) {
                video.url = dbVideo.url
                updateVideoDb(dbVideo)
                playUrl(dbVideo.url ?: "")
            } else{
                mvpView?.showError()
            }
        }
    }

    // * 播放
    fun playUrl(url: String) {
        // Counted on each URL hand-off; the repeat-one replay in playNextVideoWhenComplete does
        // not pass through here.
        refreshTotalVideoPlayCount()
        if (useDLNA) {
            DLNAManager.playUrl(url, dlnaFirstStartPosition)
            // The start position applies to the first DLNA play only; later plays start at 0.
            dlnaFirstStartPosition = 0
        } else {
            mvpView?.playUrl(url)
        }
    }

    override fun changePlayMode() {
        this.playMode = if (this.playMode == 0) {
            1
        } else {
            0
        }
        mvpView?.updatePlayMode(this.playMode)
    }

    // 完成一个视频的播放，自动执行下一个
    override fun playNextVideoWhenComplete() {
        // Repeat all wraps around; with 5 entries, index 4 becomes 5 and then 0.
        if (playMode == 0) {
            this.index += 1
            if (this.index >= currentListData.size) {
                this.index = 0
            }
            play(index, true)
        } else if (!useDLNA) {
            mvpView?.replay()
            savePlaySaveTrack(currentListData[index], auto = true, changeVideo = false)
        } else {
            play(index, true)
        }

    }

    override fun playAlbumVideo(videoId: Int) {
        // Tapping the entry that is already playing in the same list does nothing.
        if (currentList == 0 && videoId == currentVideo.id) {
            return
        }
        currentList = 0
        playVideoById(videoId)
    }

    override fun playRecommend(videoId: Int) {
        if (currentList == 1 && videoId == currentVideo.id) {
            return
        }
        currentList = 1
        playVideoById(videoId)
    }

    private fun playVideoById(videoId: Int) {
        findIndex(videoId)
        play(index)
    }

    /**
     * Skipped while a page is loading or after an empty page has been seen.
     */
    override fun loadMoreRecommend() {
        if (noMoreRecommend || loadingRecommend) {
            return
        }
        recommendPage += 1
        requestRecommend()
    }

    override fun getNetStatus(): String {
        // Wi-Fi is checked first and 5G before the generic connected test, so the most specific
        // label wins.
        return when {
            NetworkUtils.isWifiConnected() -> "WI-FI"
            NetworkUtils.is5G() -> "5G"
            NetworkUtils.isConnected() -> "3G/4G"
            else -> "无网络"
        }
    }

    override fun getPreLoadInfoManager(): PreLoadInfoManager = preload

    override fun uploadVideoPlayLog(url: String, time: Long, curProgress: Long, videoDuration: Long) {
        // Empty plays and plays with no tracked video are not reported.
        if (time <= 0) {
            return
        }

        if (analyticTrackLog.video == null) {
            return
        }
        AnalyticEvent.onEvent("play_video", "play_video", mapOf(
                "video_id" to analyticTrackLog.video!!.id,
                "album_id" to analyticTrackLog.video!!.album_id,
                "play_at" to time / 1000f,
                "progress_at" to curProgress / 1000f,
                "total_at" to videoDuration / 1000f,
                "from" to analyticTrackLog.from,
                "from2" to analyticTrackLog.from2,
                "rc" to analyticTrackLog.rc
        ), true)
        refreshTotalVideoPlayTime(time)
    }

    override fun detachView() {
        super.detachView()
        preload.clear()
        this.cancel()
    }

    /**
     * The first video change keeps the launch rc and from2; each later change clears rc and sets
     * from2 to play_list. A replay (changeVideo false) sets from2 but leaves rc and firstPlay
     * untouched.
     */
    private fun savePlaySaveTrack(video: VideoModel, auto: Boolean, changeVideo: Boolean = true) {
        analyticTrackLog.video = video
        analyticTrackLog.playAction = if (auto) "auto" else "touch"
        // 仅第一次进入播放页保留原来源，后续来源全部变成 play_list
        if (!changeVideo) {
            analyticTrackLog.from2 = "play_list"
        } else {
            if (firstPlay) {
                firstPlay = false
            } else {
                analyticTrackLog.rc = ""
                // 用户点击过视频，则 from2 来源变成 “play_list”
                analyticTrackLog.from2 = "play_list"
            }
        }
    }

    /**
     * The cache file is found by URL through the video proxy; nothing happens without a URL, a
     * proxy or a file.
     */
    override fun deleteCurrentCacheFile() {
        if (currentVideo.url.isNullOrEmpty()) {
            return
        }
        // The finished cache file of the current video is deleted.
        val file = DalnoTraVideoViewManager.getVideoCacheProxy(BaseApp.getContext(), DalnoTraProxyCacheManager.VIDEO_PROXY)?.getCacheFile(currentVideo.url)
            ?: return
        if (file.exists()) {
            file.delete()
        }
    }

    private fun updateAlbumDb(album: AlbumModel) {
        this.launch {
            model.saveAlbumDb(album)
        }
    }

    /**
     * The URL defaults to the one already on the video; videos without a positive album id are not
     * saved.
     */
    private fun updateVideoDb(video: VideoModel, url: String = video.url ?: "") {
        if (video.album_id <= 0) {
            return
        }
        this.launch {
            model.saveVideoDb(video, url)
        }
    }

    /**
     * Local URLs are applied on the IO thread, before the list reaches the main thread.
     */
    private fun requestVideos(albumId: Int, videoId: Int) {
        mCompositeDisposable.add(
                model.getVideos(albumId)
                        .subscribeOn(Schedulers.io())
                        .map { videos ->
                            videos.forEach { video ->
                                // local url 优先
                                video.loadUrl()
                            }
                            videos
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    // A non-empty old list means the list came from the Intent and
                                    // is already playing, so only the highlighted index is
                                    // refreshed.
                                    val oldSize = mVideos.size

                                    mVideos.clear()
                                    mVideos.addAll(it)
                                    findIndex(videoId)

                                    // 更新本列表在详情中数据
                                    if (oldSize > 0) {
                                        mvpView?.updateIndex(index, currentList)
                                    } else {
                                        // 首次直接开始播放
                                        play(index)
                                    }

                                    mvpView?.updateVideos(mVideos)
                                },
                                {
                                    // A failure is only shown when there is nothing to play.
                                    if (mVideos.isEmpty()) {
                                        mvpView?.showError()
                                    }
                                }
                        ))
    }

    /**
     * This repeats the cache check from playConnect, so a call from any path does not refetch a
     * known album.
     */
    private fun requestAlbum(albumId: Int, updateAlbumIcon: Boolean) {
        if (albumId <= 0) {
            return
        }
        if (albumMap.containsKey(albumId)) {
            return
        }
        mCompositeDisposable.add(model.getAlbum(albumId)
                .subscribe(
                        {
                            albumMap[it.id] = it
                            updateAlbumDb(it)
                            if (updateAlbumIcon) {
                                mvpView?.loadAlbumIcon(it.icon_url)
                            }
                        },
                        {
                            // On network failure, the album is read from the local database; if
                            // there is none, the icon is cleared with an empty URL.
                            launch {
                                val album = LocalDatabaseHelper.helper.albumDAO.queryForId(albumId)
                                if (album != null) {
                                    albumMap[album.id] = album
                                    updateAlbumDb(album)
                                    if (updateAlbumIcon) {
                                        mvpView?.loadAlbumIcon(album.icon_url)
                                    }
                                } else if (updateAlbumIcon) {
                                    mvpView?.loadAlbumIcon("")
                                }
                            }
                        }
                ))
    }

    private fun requestAlbumByVideoId(videoId: Int) {
        // A found album sets albumId and then chains into requestVideos with the original video id
        // so that video is selected.
        mCompositeDisposable.add(model.getAlbumByVideoId(videoId)
                .subscribe(
                        {
                            albumMap[it.id] = it
                            updateAlbumDb(it)
                            albumId = it.id
                            mvpView?.loadAlbumIcon(it.icon_url)
                            requestVideos(it.id, videoId)
                        },
                        {
                            mvpView?.showError()
                        }
                ))
    }

    private fun requestRecommend() {
        // The loading flag is set in doOnSubscribe and cleared in doFinally, so success and error
        // both release it.
        if (loadingRecommend) {
            return
        }
        mCompositeDisposable.add(model.getRecommend(recommendPage)
                .doOnSubscribe{loadingRecommend = true}
                .subscribeOn(Schedulers.io())
                .map {
                    // Only an empty outer response ends paging; a non-empty page whose items carry
                    // no videos does not.
                    if (it.isEmpty() ) {
                        noMoreRecommend = true
                    }
                    val page = ArrayList<VideoModel>()
                    it.forEach {  aiVideo ->
                        aiVideo.items?.forEach { item ->
                            item.video?.let { realVideo ->
                                realVideo.rc = item.ai_recommend_type
                                realVideo.loadUrl()
                                page.add(realVideo)
                            }
                        }
                    }
                    // Emits just the new page; it is added to the accumulated list on the main thread.
                    page
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {loadingRecommend = false}
                .subscribe(
                        {
                            // The view always receives the whole accumulated list, not just the
                            // new page.
                            mRecommends.addAll(it)
                            mvpView?.updateRecommend(mRecommends)
                        },
                        {
                            // The page is rolled back so the next loadMoreRecommend asks for the
                            // same page again; for example, failed page 2 returns to 1, and the
                            // next load retries 2.
                            recommendPage -= 1
                        }
                ))
    }

    /**
     * 刷新 preference 播放记录
     */
    private fun refreshTotalVideoPlayTime(time: Long) {
        Preferences.getPreferences().addTotalVideoPlayTime(time)
    }

    private fun refreshTotalVideoPlayCount() {
        Preferences.getPreferences().addTotalVideoPlayCount()
    }

    private var dlnaFirstStartPosition = 0

    /**
     * Only sets the mode; the next playUrl sends the URL to DLNA with this start position.
     */
    override fun useDLNAPlay(startPosition: Int) {
        useDLNA = true
        dlnaFirstStartPosition = startPosition
    }

    override fun stopDLNAPlay() {
        useDLNA = false
        DLNAManager.stopPlay()
    }

    /**
     * 判断是否开启休息提醒，条件必须开启时长限制，且播放时间超过允许时间
     */
    private fun needRest(): Boolean {
        // The accumulated value is multiplied by 1000 before the comparison; for example, 1800
        // gives 1,800,000, which exceeds a restTime of 1,500,000, so rest is shown. A zero on
        // either side disables the check.
        return allPlayDurationOpenRest > 0 && restTime > 0 && allPlayDurationOpenRest * 1000 > restTime
    }

    /**
     * 判断是否需要休息
     */
    private fun needSleep(): Boolean {
        if (!isOpenSleepOption) {
            return false
        } else {
            val calender = Calendar.getInstance()
            // Milliseconds since midnight at minute precision; 22:30 gives 22×3,600,000 +
            // 30×60,000 = 81,000,000.
            val curTime = calender.get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000 + calender.get(Calendar.MINUTE) * 60 * 1000
            // Sleep applies before getUpTime or after sleepTime, which must use the same
            // milliseconds-of-day scale.
            return curTime < getUpTime || curTime > sleepTime
        }
    }


    private var isOpenSleepOption = false
    private var getUpTime: Long = 0
    private var sleepTime: Long = 0
    private var restTime: Long = 0
    /**
     * Preferences are read once at construction, so later changes in settings are not seen by this
     * presenter.
     */
    init {
        restTime = Preferences.getPreferences().restTime
        isOpenSleepOption = Preferences.getPreferences().sleepControl
        getUpTime = Preferences.getPreferences().getUpTime
        sleepTime = Preferences.getPreferences().sleepTime
    }

    override fun uploadMediaException(factoryName: String, what: Int, extra: Int, message: String) {
        // The factory name, codes and message are joined with spaces into one exception reported
        // to Bugly.
        CrashReport.postCatchedException(MediaPlayerException("$factoryName $what $extra $message"))
    }

}
