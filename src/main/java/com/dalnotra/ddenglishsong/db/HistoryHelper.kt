/*
 * Keeps an in-memory, most-recent-first history of albums and videos loaded from the local
 * database, and announces each change by emitting a version counter on an Rx subject. Work is
 * launched on the main coroutine scope, so the lists are read and changed on the main thread while
 * database and file access switch to the IO dispatcher. EventBus events move a changed album or
 * video to the front. delete removes the chosen albums and their videos from memory, the database
 * and disk. loadData fills each list only while it is empty.
 */
package com.dalnotra.ddenglishsong.db

import com.dalnotra.ddenglishsong.app.AlbumDbChangedChangedEvent
import com.dalnotra.ddenglishsong.app.ClearCacheEvent
import com.dalnotra.ddenglishsong.app.VideoDbChangedChangedEvent
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object HistoryHelper : CoroutineScope by MainScope() {
    /**
     * BehaviorSubject gives each new subscriber the latest version at once, so observers that
     * subscribe after a change still see it; before the first sendChange it holds no value.
     */
    val loadDbChangeObservable = BehaviorSubject.create<Int>()
    /**
     * Counter behind the emitted values: the first sendChange emits 1, the next emits 2, and so
     * on.
     */
    private var changeVersion = 0

    val albums = arrayListOf<AlbumModel>()
    val videos = arrayListOf<VideoModel>()

    var isClearing = false

    /**
     * True only when both lists hold entries; if either list is empty it is false.
     */
    val hasHistory: Boolean
        get() = albums.isNotEmpty() && videos.isNotEmpty()

    init {
        // Registration happens when the object is first accessed, so the handlers below only
        // receive events posted after that.
        EventBus.getDefault().register(this)
    }

    fun delete(albumModels: ArrayList<AlbumModel>) {
        // A second call while a deletion runs is dropped, not queued.
        if (isClearing) {
            return
        }
        isClearing = true
        launch {
            try {
                // 遍历全部的
                var i = 0
                while (i < albums.size) {
                    // 清除内存
                    var index = -1
                    // 遍历要删除的部分
                    for (l in 0 until albumModels.size) {
                        if (albumModels[l].id == albums[i].id) {
                            index = i
                            break;
                        }
                    }
                    // There is no increment after a removal because the next element has shifted
                    // into slot i. For ids [1,2,3] with 2 to delete, i=1 removes 2, then 3 is
                    // checked at the same i.
                    if (index >= 0) {
                        albums.removeAt(index)
                        continue
                    }
                    i++
                }
                // Collects the removed videos so that their database rows and cached files can be
                // deleted afterwards.
                val delVideos = arrayListOf<VideoModel>()
                // 清除内存
                run {
                    var i = 0
                    while (i < videos.size) {
                        var index = -1
                        // 遍历要删除的部分
                        for (l in 0 until albumModels.size) {
                            if (albumModels[l].id == videos[i].album_id) {
                                index = i
                                break;
                            }
                        }
                        if (index >= 0) {
                            val item = videos.removeAt(index)
                            delVideos.add(item)
                        } else {
                            i++
                        }
                    }
                }
                // The lists are changed on the main thread; only the database and file work
                // runs on the IO dispatcher.
                sendChange()
                withContext(Dispatchers.IO) {
                    LocalDatabaseHelper.helper.albumDAO.delete(albumModels)
                    LocalDatabaseHelper.helper.videoDAO.delete(delVideos)
                    delVideos.forEach {
                        if (it.isCached()) {
                            val f = File(it.localUrl())
                            if (f.exists()) {
                                f.delete()
                            }
                        }
                    }
                }
                // Skipped if any step above threw, since the exception is swallowed.
                EventBus.getDefault().post(ClearCacheEvent())
            } catch (e: Exception) {
            }
            // Runs after both success and a caught exception, so later deletes are accepted again.
            isClearing = false
        }
    }

    fun loadData() {
        launch {
            // Albums load before videos, and one change is sent after both, even when both lists
            // were already filled.
            loadAlbum()
            loadVideos()
            sendChange()
        }
    }

    private suspend fun loadAlbum(retry: Boolean = true) {
        if (albums.size > 0) {
            return
        }
        val list = withContext(Dispatchers.IO) {
            try {
                // A null query result becomes an empty list, so only an exception yields null and
                // triggers the retry.
                LocalDatabaseHelper.helper.albumDAO.queryBuilder().orderBy("update_at", false).query() ?: arrayListOf()
            } catch (e: Exception) {
                null
            }
        }
        if (list == null) {
            // Only one retry is made; if it also fails, the list stays as it was and no error
            // surfaces.
            if (retry) {
                loadAlbum(false)
            }
        } else {
            albums.addAll(list)
        }
    }

    private suspend fun loadVideos(retry: Boolean = true) {
        // Same load-once rule and single retry as loadAlbum, applied to videos.
        if (videos.size > 0) {
            return
        }
        val list = withContext(Dispatchers.IO) {
            try {
                LocalDatabaseHelper.helper.videoDAO.queryBuilder().orderBy("update_at", false).query() ?: arrayListOf()
            } catch (e: Exception) {
                null
            }
        }
        if (list == null) {
            if (retry) {
                loadVideos(false)
            }
        } else {
            videos.addAll(list)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoDbChangedChangedEvent(event: VideoDbChangedChangedEvent) {
        var index = -1
        for (i in 0 until videos.size) {
            if (event.video.id == videos[i].id) {
                index = i
                break
            }
        }
        // When the video is already first, nothing moves and no change is sent, and the stored
        // object is not replaced by event.video.
        if (index == 0) {
            return
        }
        if (index != -1) {
            videos.removeAt(index)
        }
        // Moves or inserts the video at the front; for example, ids [5,7,9] with event 9 become
        // [9,5,7].
        videos.add(0, event.video)
        sendChange()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAlbumDbChangedChangedEvent(event: AlbumDbChangedChangedEvent) {
        var index = -1
        for (i in 0 until albums.size) {
            if (event.album.id == albums[i].id) {
                index = i
                break
            }
        }
        // Same front-of-list rule as for videos: an album already first is left untouched.
        if (index == 0) {
            return
        }
        if (index != -1) {
            albums.removeAt(index)
        }
        albums.add(0, event.album)
        sendChange()
    }

    fun loadVideoById(vId: Int, back: (VideoModel?)->Unit) {
        if (vId <= 0) {
            // Ids of zero or below are answered at once, synchronously, without a query.
            back(null)
            return
        }
        launch {
            val v = withContext(Dispatchers.IO) {
                LocalDatabaseHelper.helper.videoDAO.queryForId(vId)
            }
            // The callback runs back on the main scope after the IO lookup and receives whatever
            // queryForId returned.
            back(v)
        }
    }

    fun sendChange() {
        // The version is raised before emission, so each emission carries a new number.
        changeVersion ++
        loadDbChangeObservable.onNext(changeVersion)
    }
}
