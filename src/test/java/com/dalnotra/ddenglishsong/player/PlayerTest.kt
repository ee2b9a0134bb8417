/*
 * Drives VideoPlayerActivity end to end through PlayerAppTest. Each test starts the player from a
 * list screen with one of VideoPlayerActivity's start entries and builds the activity that entry
 * started. It then checks the shadow media players created, the local database, preferences, and
 * the dialogs and toasts shown. Album and video data come from the stub API through
 * RetrofitHelper, and a video id divided by 100 gives its album id. Work is settled with idle and
 * waitFor, so each step relies on the one before it having finished on the main looper.
 */
package com.dalnotra.ddenglishsong.player

import android.app.Activity
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.SPUtils
import com.dalnotra.ddenglishsong.api.RetrofitHelper
import com.dalnotra.ddenglishsong.app.allPlayDurationOpenRest
import com.dalnotra.ddenglishsong.app.isNoWifiFirstShow
import com.dalnotra.ddenglishsong.db.LocalDatabaseHelper
import com.dalnotra.ddenglishsong.db.VideoModel
import com.dalnotra.ddenglishsong.ui.video.rest.RestActivity
import com.dalnotra.ddenglishsong.ui.video.videoplayer.VideoPlayerActivity
import com.dalnotra.ddenglishsong.util.Preferences
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

class PlayerTest : PlayerAppTest() {

    /**
     * Runs the same Retrofit call and response handling the app uses and blocks on it with await;
     * getOrThrow makes a failed request fail the test at once.
     */
    private fun videos(albumId: Int): List<VideoModel> = await(RetrofitHelper.album().getAlbumAllVideos(albumId, 8L)
        .compose(RetrofitHelper.apiObservableHandle())).getOrThrow()

    /**
     * A getter, so each use reads whatever helper LocalDatabaseHelper holds at that moment.
     */
    private val db get() = LocalDatabaseHelper.helper

    /**
     * Clicks a button of the dialog shown last, positive by default, and then idles so the work
     * the click posted runs. The cast requires that dialog to be an AlertDialog.
     */
    private fun confirm(button: Int = DialogInterface.BUTTON_POSITIVE) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        idle()
    }

    @Test
    fun eachEntryPlaysItsVideoThroughTheCacheHighlightsItAndKeepsTheHistory() {
        // Album 201 is loaded from the stub so that the category entry is started with a real
        // AlbumModel.
        val album = await(RetrofitHelper.album().getAlbum(201).compose(RetrofitHelper.apiObservableHandle())).getOrThrow()
        // The first three videos of album 101 become the cached list passed to startCached, so
        // 10102 is expected at row 1, its place in that list.
        val cached = ArrayList(videos(101).take(3))
        // category list (album), collection and banner (video and album ids), a video id alone, the mine tab's cached videos
        val entries = listOf<Triple<(Activity) -> Unit, Int, Int>>(
            Triple({ VideoPlayerActivity.start(it, 0, 0, album, "rank", "albums") }, 20101, 0),
            Triple({ VideoPlayerActivity.start(it, 10103, 101, source = "top_4") }, 10103, 2),
            Triple({ VideoPlayerActivity.start(it, 30205) }, 30205, 4),
            Triple({ VideoPlayerActivity.startCached(it, 10102, cached, source = "cache") }, 10102, 1))
        // Each triple holds an entry, the video it must play and the album row it must highlight;
        // for example, the banner entry 10103 in album 101 must highlight row 2.
        for ((start, videoId, index) in entries) {
            val player = open(start = start)
            // The player must be given the proxy url, not the server url, so playback passes
            // through the cache.
            assertEquals(DataSource.toDataSource(proxy.getProxyUrl(url(videoId))), players.last().dataSource)
            assertEquals(index, player.highlighted(0))
            // History is saved asynchronously, so the test waits until the video row holds its url
            // and the album row exists, for example 201 for video 20101.
            waitFor { db.videoDAO.queryForId(videoId)?.url == url(videoId) && db.albumDAO.queryForId(videoId / 100) != null }
            // The title shown must equal the name saved in history.
            assertEquals(db.videoDAO.queryForId(videoId).name, player.name)
        }
    }

    @Test
    fun withoutNetworkOnlyACachedVideoOpensThePlayer() {
        // 10102 was watched too, but only 10101 is cached.
        open { VideoPlayerActivity.start(it, 10102, 101) }
        // Waiting until each history row is saved keeps both videos recorded as watched before the
        // network goes.
        waitFor { db.videoDAO.queryForId(10102)?.url == url(10102) }
        open { VideoPlayerActivity.start(it, 10101, 101) }
        waitFor { db.videoDAO.queryForId(10101)?.url == url() }
        // Only 10101 is read through the proxy, so only it ends up cached.
        cacheMedia()
        network(null)
        val list = list()
        VideoPlayerActivity.start(list, 10102, 101)
        idle()
        // Offline, the uncached video starts no activity and shows the no-network toast instead.
        assertNull(nextStarted(list))
        assertEquals("当前无网络，试试缓存的视频吧", ShadowToast.getTextOfLatestToast())
        open { VideoPlayerActivity.start(it, 10101, 101) }
        assertEquals(DataSource.toDataSource(proxy.getProxyUrl(url())), players.last().dataSource)
        // Once the video is cached, the proxy hands out a file url, so playback runs from disk.
        assertTrue(proxy.getProxyUrl(url()).startsWith("file:"))
    }

    @Test
    fun listTapPlayPauseSeekAndLockControlThePlayer() {
        // Started with an album but no video id, the player opens on album 101.
        val player = open { VideoPlayerActivity.start(it, albumID = 101) }
        val b = player.binding!!
        val fourth = videos(101)[3].name
        player.tap(0, 3)
        // Waiting for the title as well as playback confirms the tap on row 3 switched to the
        // fourth video.
        waitFor { playing && player.name == fourth }
        assertEquals(3, player.highlighted(0))
        b.ivAction.performClick()
        assertEquals(ShadowMediaPlayer.State.PAUSED, players.last().state)
        b.ivAction.performClick()
        assertTrue(playing)
        // Progress 42 must land at 42 000 ms, so one seek bar step is one second. The raw position
        // is cut to whole seconds because playback may run on past the seek point.
        b.sbPlayer.progress = 42
        shadowOf(b.sbPlayer).onSeekBarChangeListener.onStopTrackingTouch(b.sbPlayer)
        idle()
        assertEquals(42_000, players.last().currentPositionRaw / 1000 * 1000)
        b.ivLock.performClick()
        assertEquals(View.VISIBLE, b.clLock.visibility)
        // Only a long press unlocks; it hides the lock layer again.
        b.ivUnLock.performLongClick()
        assertEquals(View.GONE, b.clLock.visibility)
    }

    @Test
    fun completionPlaysTheNextWrapsAtTheEndAndRepeatsInSingleMode() {
        val player = open { VideoPlayerActivity.start(it, 10124, 101) }
        // Opened on 10124, which is row 23, a completion moves to row 24, the last row, and the
        // next completion wraps to row 0. Each step must create a new media player.
        for (next in listOf(24, 0)) {
            val before = players.last()
            before.invokeCompletionListener()
            waitFor { player.highlighted(0) == next && playing && players.last() !== before }
        }
        player.binding!!.ivMode.performClick()
        // The mode button stores mode 1 under SP_KEY_PLAY_MODE in SPUtils.
        assertEquals(1, SPUtils.getInstance().getInt("SP_KEY_PLAY_MODE"))
        // In mode 1 a completion replays on the same player: no player is added and the highlight
        // stays on row 0.
        val count = players.size
        players.last().invokeCompletionListener()
        idle()
        assertTrue(playing && players.size == count && player.highlighted(0) == 0)
        player.binding!!.ivMode.performClick()
        assertEquals(0, SPUtils.getInstance().getInt("SP_KEY_PLAY_MODE"))
    }

    @Test
    fun recommendationsPageInAndPlayInTheirOwnList() {
        val player = open { VideoPlayerActivity.start(it, albumID = 101) }
        // The recommendations page loads 60 rows at first, and scrolling to its end loads another
        // 60.
        waitFor { player.rows(1).adapter!!.itemCount == 60 }
        player.binding!!.vpList.currentItem = 1
        idle()
        player.rows(1).scrollBy(0, 100_000)
        waitFor { player.rows(1).adapter!!.itemCount == 120 }
        player.tap(1, 5)
        // Playing from the recommendations clears the album list's highlight, which becomes -1.
        waitFor { player.highlighted(1) == 5 && player.highlighted(0) == -1 && playing }
    }

    @Test
    fun playerErrorsShowTheErrorViewAndDropTheBrokenCacheFile() {
        // Passing false to open skips waiting for playback; started with no ids, the player shows
        // its error view.
        assertTrue(texts(open(false) { VideoPlayerActivity.start(it) }.window.decorView).contains("抱歉，视频正在审核中，\n请观看其他视频"))
        // an album, or a video, that the server does not know
        for (unknown in listOf(open(false) { VideoPlayerActivity.start(it, albumID = 999) }, open(false) { VideoPlayerActivity.start(it, 99999) }))
            waitFor { texts(unknown.window.decorView).contains("抱歉，视频正在审核中，\n请观看其他视频") }
        cacheMedia()
        val player = open { VideoPlayerActivity.start(it, 10101, 101) }
        // each of the three engines fails in turn
        repeat(3) {
            val failing = players.last()
            failing.invokeErrorListener(1, -1004)
            idle()
            if (it < 2) waitFor { players.last() !== failing }
        }
        assertTrue(texts(player.window.decorView).contains("抱歉，视频正在审核中，\n请观看其他视频"))
        // The cached file that failed to play must be gone from the proxy cache.
        assertTrue(!proxy.isCached(url()))
    }

    @Test
    fun onMobileDataAParentConfirmsBeforeTheFirstPlay() {
        // On mobile data, a start from a list asks first; declining starts no activity.
        network(ConnectivityManager.TYPE_MOBILE)
        val list = list()
        VideoPlayerActivity.start(list, 10101, 101)
        idle()
        confirm(DialogInterface.BUTTON_NEGATIVE)
        assertNull(nextStarted(list))
        open { VideoPlayerActivity.start(it, 10101, 101); idle(); confirm() }
        // Confirming clears isNoWifiFirstShow, so the start screen does not ask a second time.
        assertTrue(!isNoWifiFirstShow)
        // the player itself asks when the connection turns to mobile data on an uncached video
        isNoWifiFirstShow = true
        network(ConnectivityManager.TYPE_WIFI)
        val player = open { VideoPlayerActivity.start(it, 10101, 101) }
        // Once the connection turns to mobile data, tapping another row holds playback until the
        // parent confirms.
        network(ConnectivityManager.TYPE_MOBILE)
        player.tap(0, 1)
        assertTrue(!playing)
        confirm()
        waitFor { playing && player.highlighted(0) == 1 }
    }

    @Test
    fun afterTheRestTimeThePlayerRestsUntilAParentUnlocks() {
        // restTime is in milliseconds, so 3000 means rest is due after 3 of the counted play
        // seconds.
        Preferences.getPreferences().restTime = 3000
        val player = open { VideoPlayerActivity.start(it, 10101, 101) }
        waitFor { allPlayDurationOpenRest > 3 }
        // Rest is checked when a video completes: playback stops, the counter resets to 0 and
        // RestActivity is started.
        players.last().invokeCompletionListener()
        idle()
        assertTrue(!playing)
        assertEquals(0, allPlayDurationOpenRest)
        val toRest = nextStarted(player)!!
        val rest = launch(RestActivity::class.java, toRest).get()
        rest.binding!!.ivLock.performClick()
        idle()
        confirm()
        assertTrue(rest.isFinishing)
        // Robolectric does not route a finished activity's result to its caller, so the rest
        // screen's result is delivered here; the player then resumes on the next row.
        shadowOf(player).receiveResult(toRest, shadowOf(rest).resultCode, null)
        waitFor { playing && player.highlighted(0) == 1 }
    }

    @Test
    fun outsideTheWakingHoursThePlayerSendsTheChildToRestAndCloses() {
        // Times are milliseconds from midnight. getUpTime 0 with sleepTime 24 h makes the whole
        // day waking time, so the first open plays; moving getUpTime to 24 h leaves no waking
        // time.
        Preferences.getPreferences().apply { sleepControl = true; getUpTime = 0; sleepTime = 24 * 3600_000L }
        open { VideoPlayerActivity.start(it, 10101, 101) }
        Preferences.getPreferences().getUpTime = 24 * 3600_000L
        val list = list()
        VideoPlayerActivity.start(list, 10101, 101)
        idle()
        val player = launch(VideoPlayerActivity::class.java, nextStarted(list)!!).get()
        waitFor { player.isFinishing }
        assertEquals(RestActivity::class.java.name, nextStarted(player)!!.component!!.className)
    }

    @Test
    fun eachPlayIsLoggedAndCounted() {
        // The local server records every request body. It answers on its own threads while the
        // test reads the list, hence the copy-on-write list.
        val bodies = CopyOnWriteArrayList<String>()
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
            // The 200 reply has no body (length -1), so each analytics request completes.
            createContext("/") { bodies += it.requestBody.readBytes().decodeToString(); it.sendResponseHeaders(200, -1); it.close() }
            start()
        }
        System.setProperty("analytics.base.url", "http://localhost:${server.address.port}/")
        val player = open { VideoPlayerActivity.start(it, 10101, 101, rc = "banner", source = "top_4") }
        idle(5500) // plays of more than 5 s are logged
        player.tap(0, 1)
        waitFor { bodies.any { "play_video" in it } }
        // The logged play_video event must carry the video id, the source and the rc.
        assertTrue(bodies.first { "play_video" in it }.let { "10101" in it && "top_4" in it && "banner" in it })
        // Two plays are counted: the first video and the tapped row.
        assertEquals(2, Preferences.getPreferences().totalVideoPlayCount)
        assertTrue(Preferences.getPreferences().totalVideoPlayTime > 5000)
        server.stop(0)
    }
}
