package com.dalnotra.ddenglishsong.player

import android.app.Activity
import android.net.ConnectivityManager
import androidx.recyclerview.widget.RecyclerView
import com.dalnotra.ddenglishsong.testing.ApiServer
import com.dalnotra.ddenglishsong.testing.AppTest
import com.dalnotra.ddenglishsong.ui.video.videoplayer.VideoPlayerActivity
import com.dalnotra.ddenglishsong.ui.video.videoplayer.adapter.VideoListAdapter
import com.dalnotra.videoplayerlib.DalnoTraVideoViewManager
import com.dalnotra.videoplayerlib.cache.DalnoTraProxyCacheManager
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import java.net.URL

/** The player opened as the lists open it, on a device whose media player knows the server's song. */
abstract class PlayerAppTest : AppTest() {
    val players = mutableListOf<ShadowMediaPlayer>()
    private val opened = mutableListOf<ActivityController<VideoPlayerActivity>>()
    /** The server gives each video its own url. */
    fun url(videoId: Int = 10101) = "http://localhost:${ApiServer.port}/media/video/$videoId.wav"
    val proxy get() = DalnoTraVideoViewManager.getVideoCacheProxy(app, DalnoTraProxyCacheManager.VIDEO_PROXY)!!
    val playing get() = players.lastOrNull()?.state == ShadowMediaPlayer.State.STARTED

    @Before
    fun device() {
        // The host's part: media info for what the player is given (the proxy url or the cached file).
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        network(ConnectivityManager.TYPE_WIFI)
    }

    /** A list screen that starts the player. */
    fun list(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Starts the player as a list item does and builds the activity it started. */
    fun open(plays: Boolean = true, start: (Activity) -> Unit): VideoPlayerActivity {
        val list = list()
        val before = players.size
        start(list)
        idle()
        return launch(VideoPlayerActivity::class.java, nextStarted(list)!!).also { opened += it }.get()
            .also { if (plays) waitFor { players.size > before && playing } }
    }

    /** The child leaves the players; the cached song goes with the install. */
    @After
    fun leave() {
        opened.forEach { it.pause().stop().destroy() }
        proxy.getCacheFile(url()).delete()
    }

    /** The album list (0) or the recommendations (1). */
    fun VideoPlayerActivity.rows(page: Int) = binding!!.vpList.getChildAt(page) as RecyclerView
    fun VideoPlayerActivity.highlighted(page: Int) = (rows(page).adapter as VideoListAdapter).currentIndex
    fun VideoPlayerActivity.tap(page: Int, row: Int) {
        rows(page).scrollToPosition(row)
        idle()
        rows(page).findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        idle()
    }
    val VideoPlayerActivity.name get() = binding!!.tvName.text.toString()

    /** What a device's player does: reads the media through the proxy, which caches it. */
    fun cacheMedia() {
        URL(proxy.getProxyUrl(url())).openStream().use { it.readBytes() }
        waitFor { proxy.isCached(url()) }
    }
}
