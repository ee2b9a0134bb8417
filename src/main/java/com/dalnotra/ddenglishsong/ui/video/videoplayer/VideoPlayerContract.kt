/*
 * Declares the MVP contract for the video player. The model fetches videos, albums and
 * recommendations as RxJava Observables and saves records with suspend functions. The presenter is
 * set up from the launching Intent and drives playback, play modes, recommendations and DLNA
 * casting. The view, an MvpView, receives the presenter's results and renders them. The presenter
 * is bound to the view through Presenter<IVideoPlayerView>.
 */
package com.dalnotra.ddenglishsong.ui.video.videoplayer

import android.content.Intent
import com.dalnotra.commonlib.base.mvp.MvpView
import com.dalnotra.commonlib.base.mvp.Presenter
import com.dalnotra.ddenglishsong.api.model.AiVideoBean
import com.dalnotra.ddenglishsong.api.util.PreLoadInfoManager
import com.dalnotra.ddenglishsong.db.AlbumModel
import com.dalnotra.ddenglishsong.db.VideoModel
import io.reactivex.Observable

interface VideoPlayerContract {
    companion object {
        const val TAG_VIDEO_PLAYER = "VideoPlayer"
    }

    interface IVideoPlayerModel {
        fun getVideos(id: Int): Observable<ArrayList<VideoModel>>
        fun getAlbum(id: Int): Observable<AlbumModel>
        fun getAlbumByVideoId(id: Int): Observable<AlbumModel>
        fun getRecommend(page: Int): Observable<ArrayList<AiVideoBean>>

        /**
         * These are suspend functions, so callers need a coroutine; VideoPlayerModel moves their
         * work onto the IO dispatcher.
         */
        suspend fun saveVideoDb(video: VideoModel, url: String)
        suspend fun saveAlbumDb(album: AlbumModel)
    }

    interface IVideoPlayerView : MvpView {
        fun updateIndex(index : Int, type: Int)
        fun updateVideos(videos: List<VideoModel>)
        fun updateRecommend(videos: List<VideoModel>)
        fun updatePlayMode(mode: Int)
        fun setVideoName(name: String)
        fun loadAd()
        fun showUnLockDialog()
        fun releaseVideoPlayer()
        fun playUrl(url: String)
        fun hideError()
        fun showError()
        fun replay()
        fun toRest(isSleep: Boolean)
        fun loadAlbumIcon(url: String)
    }

    interface IVideoPlayerPresenter : Presenter<IVideoPlayerView> {
        /**
         * The Intent is nullable, so init must accept a launch that has no extras.
         */
        fun init(intent: Intent?)
        /**
         * DlnaStateListener calls this right after useDLNAPlay when a DLNA connection succeeds.
         */
        fun playCurrentVideo()
        /**
         * DlnaStateListener calls this when the cast device reports completion.
         */
        fun playNextVideoWhenComplete()
        fun uploadVideoPlayLog(url: String, time: Long, curProgress: Long, videoDuration: Long)
        fun playAlbumVideo(videoId: Int)
        fun playRecommend(videoId: Int)
        fun loadMoreRecommend()
        fun changePlayMode()
        /**
         * DlnaStateListener passes the player seek bar's progress here, or 0 when it is
         * unavailable.
         */
        fun useDLNAPlay(startPosition: Int)
        fun stopDLNAPlay()
        fun deleteCurrentCacheFile()
        fun getNetStatus(): String
        fun getPreLoadInfoManager(): PreLoadInfoManager
        fun uploadMediaException(factoryName: String, what: Int, extra: Int, message: String)
    }
}
