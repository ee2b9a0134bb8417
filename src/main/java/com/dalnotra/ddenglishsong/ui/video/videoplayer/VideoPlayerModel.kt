/*
 * Implements the player model. Network reads go through RetrofitHelper services and the shared
 * apiObservableHandle transformer. Saves write video and album rows to the local database on the
 * IO dispatcher and then post an EventBus change event. When a video is saved with a URL different
 * from the stored one, the old record's local copy and temporary cache files are deleted first, so
 * files downloaded from the old source are not kept.
 */
package com.dalnotra.ddenglishsong.ui.video.videoplayer

import com.dalnotra.ddenglishsong.api.RetrofitHelper
import com.dalnotra.ddenglishsong.api.model.AiVideoBean
import com.dalnotra.ddenglishsong.app.AlbumDbChangedChangedEvent
import com.dalnotra.ddenglishsong.app.VideoDbChangedChangedEvent
import com.dalnotra.ddenglishsong.db.AlbumModel
import com.dalnotra.ddenglishsong.db.LocalDatabaseHelper
import com.dalnotra.ddenglishsong.db.VideoModel
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.io.File

class VideoPlayerModel : VideoPlayerContract.IVideoPlayerModel {
    override fun getVideos(id: Int): Observable<ArrayList<VideoModel>> {
        // The 8L argument is passed to the service unchanged. apiObservableHandle is built with
        // false here and in getRecommend, while the two album lookups use its default.
        return RetrofitHelper.album().getAlbumAllVideos(id, 8L).compose(RetrofitHelper.apiObservableHandle(false))
    }

    override fun getAlbum(id: Int): Observable<AlbumModel> {
        return RetrofitHelper.album().getAlbum(id).compose(RetrofitHelper.apiObservableHandle())
    }

    override fun getAlbumByVideoId(id: Int): Observable<AlbumModel> {
        return RetrofitHelper.video().getAlbumByVideoId(id, 8L).compose(RetrofitHelper.apiObservableHandle())
    }

    override fun getRecommend(page: Int): Observable<ArrayList<AiVideoBean>> {
        // Only the page varies between calls; every other argument is fixed.
        return RetrofitHelper.video().groupHomeItems(
            5, "new", page, 12, 8L).compose(RetrofitHelper.apiObservableHandle(false))
    }

    override suspend fun saveVideoDb(video: VideoModel, url: String) {
        //更新db中的视频
        withContext(Dispatchers.IO) {
            // A null result means no row is stored for this id, so a first save skips the file
            // cleanup.
            val oldVideo = LocalDatabaseHelper.helper.videoDAO.queryForId(video.id)
            if (oldVideo != null) {
                //如果url变了
                if (oldVideo.url != url) {
                    //如果原来有副本，删除掉
                    if (oldVideo.localUrl().isNotEmpty()) {
                        val copyFile = File(oldVideo.localUrl())
                        if (copyFile.exists()) {
                            // The result of delete is ignored, so a failed delete leaves the file
                            // in place and the save still goes ahead.
                            copyFile.delete()
                        }
                    }
                    //如果原来有缓存，删除掉
                    if (oldVideo.localTmpUrl().isNotEmpty()) {
                        val tmpFile = File(oldVideo.localTmpUrl())
                        if (tmpFile.exists()) {
                            tmpFile.delete()
                        }
                    }
                }
            }

            // The video object passed in is changed directly, so the caller also sees the new url
            // and update_at values.
            video.apply {
                this.url = url
                this.update_at = System.currentTimeMillis()
            }
            // createOrUpdate inserts a new row, or updates the row with the same id if one exists.
            LocalDatabaseHelper.helper.videoDAO.createOrUpdate(video)
            // The event is posted only after the write, and it carries the updated video object.
            EventBus.getDefault().post(VideoDbChangedChangedEvent(video))
        }
    }

    override suspend fun saveAlbumDb(album: AlbumModel) {
        withContext(Dispatchers.IO) {
            // Only the timestamp is refreshed here; unlike saveVideoDb, this method touches no
            // files.
            album.update_at = System.currentTimeMillis()
            LocalDatabaseHelper.helper.albumDAO.createOrUpdate(album)
            EventBus.getDefault().post(AlbumDbChangedChangedEvent(album))
        }
    }
}
