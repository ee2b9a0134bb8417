/*
 * Tests the mine tab end to end. History is written either through VideoPlayerModel as the player
 * would, or straight into the local database. Media is cached through the video cache proxy.
 * mine() then agrees, loads the history, opens the main screen and switches to the tab. Assertions
 * read each RecyclerView as lists of the visible texts per row, and the video list interleaves
 * album header rows with video rows. @Before sets Wi-Fi, and one test switches the network off to
 * reach the offline path.
 */
package com.dalnotra.ddenglishsong.mine

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.db.AlbumModel
import com.dalnotra.ddenglishsong.db.HistoryHelper
import com.dalnotra.ddenglishsong.db.LocalDatabaseHelper
import com.dalnotra.ddenglishsong.db.VideoModel
import com.dalnotra.ddenglishsong.testing.ApiServer
import com.dalnotra.ddenglishsong.testing.AppTest
import com.dalnotra.ddenglishsong.ui.MainActivity
import com.dalnotra.ddenglishsong.ui.mine.feedback.FeedbackActivity
import com.dalnotra.ddenglishsong.ui.mine.setting.SettingActivity
import com.dalnotra.ddenglishsong.ui.video.videoplayer.VideoPlayerActivity
import com.dalnotra.ddenglishsong.ui.video.videoplayer.VideoPlayerModel
import com.dalnotra.ddenglishsong.util.StorageUtils
import com.dalnotra.ddenglishsong.view.stick.StickyItemDecoration
import com.dalnotra.videoplayerlib.DalnoTraVideoViewManager
import com.dalnotra.videoplayerlib.cache.DalnoTraProxyCacheManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

/** The mine tab: watched and cached albums and videos, storage use, delete (from the main screen's tab 1). */
class MineTest : AppTest() {

    /**
     * A query string makes a different URL for the same file, so proxy.isCached(song) covers only
     * rows saved with the bare URL.
     */
    private val song = "http://localhost:${ApiServer.port}/media/song.wav"
    /**
     * A getter, so each use asks the manager for the proxy, and the !! fails at once if no proxy
     * is registered.
     */
    private val proxy get() = DalnoTraVideoViewManager.getVideoCacheProxy(app, DalnoTraProxyCacheManager.VIDEO_PROXY)!!

    @Before
    fun wifi() = network(ConnectivityManager.TYPE_WIFI)

    /** Plays the album's videos as the player does: the album row, then each video row with its url. */
    private fun play(albumId: Int, vararg videos: Pair<Int, String>) = runBlocking {
        val model = VideoPlayerModel()
        model.saveAlbumDb(await(model.getAlbum(albumId)).getOrThrow())
        val all = await(model.getVideos(albumId)).getOrThrow()
        videos.forEach { (id, url) -> model.saveVideoDb(all.first { it.id == id }, url) }
    }

    /** Reads the url through the cache proxy, as the device's player does, until it is cached. */
    private fun cache(url: String) {
        // Reading every byte through the proxy URL fills the cache, and isCached is polled because
        // the proxy can finish writing after the read returns.
        URL(proxy.getProxyUrl(url)).readBytes()
        waitFor { proxy.isCached(url) }
    }

    private fun mine(): MainActivity {
        agree()
        HistoryHelper.loadData() // the splash's step
        val main = launch(MainActivity::class.java).get()
        main.findViewById<View>(R.id.btn_phone_main_profile).performClick()
        // One of the panels and the storage use are shown.
        waitFor { main.findViewById<TextView>(R.id.tvCachedSize)?.text?.isNotEmpty() == true && listOf(R.id.clCached, R.id.clRecommend).any { visible(main, it) } }
        idle()
        return main
    }

    /**
     * Only attached child views are read, so each list holds the rows currently laid out, not the
     * whole adapter.
     */
    private fun rows(a: Activity, id: Int) = a.findViewById<RecyclerView>(id).let { rv -> (0 until rv.childCount).map { texts(rv.getChildAt(it)) } }

    private fun row(a: Activity, id: Int, position: Int) = a.findViewById<RecyclerView>(id).findViewHolderForAdapterPosition(position)!!.itemView

    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick().also { idle() }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun visible(a: Activity, id: Int) = a.findViewById<View>(id).visibility == View.VISIBLE

    /** Draws the video list and reads the header that its sticky decoration drew over the top row. */
    private fun stickyHeader(a: Activity): List<String> {
        val videos = a.findViewById<RecyclerView>(R.id.rcyVideo)
        // Drawing into an off-screen bitmap of the list's size runs the decorations' draw pass.
        videos.draw(Canvas(Bitmap.createBitmap(videos.width, videos.height, Bitmap.Config.ARGB_8888)))
        val sticky = (0 until videos.itemDecorationCount).map { videos.getItemDecorationAt(it) }.single { it is StickyItemDecoration }
        // holder is a private field read by reflection, and single fails unless exactly one
        // StickyItemDecoration is attached.
        return texts((StickyItemDecoration::class.java.getDeclaredField("holder").apply { isAccessible = true }.get(sticky) as RecyclerView.ViewHolder).itemView)
    }

    /**
     * The start can happen asynchronously after the click, so the test waits for it before taking
     * the intent.
     */
    private fun started(a: Activity) = waitFor { shadowOf(a).peekNextStartedActivity() != null }.let { nextStarted(a)!! }

    @Test
    fun watchedAlbumsAndVideosAreListedNewestFirstAndACachedOnePlays() {
        play(101, 10101 to "$song?1", 10102 to song)
        // Album 201 is played last, so it is the newest and listed first; only 10102 uses the bare
        // URL that is then cached.
        play(201, 20101 to "$song?3")
        cache(song)
        val main = mine()
        assertEquals(listOf(listOf("ABC Phonics"), listOf("Nursery Rhymes")), rows(main, R.id.rcyAlbum))
        assertEquals(listOf(listOf("ABC Phonics"), listOf("The ABC Song"), listOf("Nursery Rhymes"),
            listOf("Baa Baa Black Sheep", "已缓存"), listOf("Twinkle Twinkle Little Star")), rows(main, R.id.rcyVideo))
        // Position 3 is Baa Baa Black Sheep (10102), the only row marked as cached.
        row(main, R.id.rcyVideo, 3).performClick()
        val player = started(main)
        assertEquals(VideoPlayerActivity::class.java.name, player.component!!.className)
        assertEquals(10102, player.getIntExtra("INTENT_KEY_VIDEO_ID", 0))
        // The player gets every history video in list order, newest first: 20101, then 10102, then
        // 10101.
        assertEquals(listOf(20101, 10102, 10101), (player.getSerializableExtra("INTENT_KEY_VIDEOS") as List<*>).map { (it as VideoModel).id })
        assertEquals("cache", player.getStringExtra("INTENT_KEY_SOURCE"))
    }

    @Test
    fun historyFromTheDatabaseIsGroupedByAlbumNewestFirstAndTheListsScrollTogether() {
        // Rows of an earlier run: albums and videos with their update times, one album without videos.
        val db = LocalDatabaseHelper.helper
        // The update_at values order the albums 201 (9), 101 (5), 301 (1); album 302 has no videos
        // and is left out of the list.
        listOf(101 to 5L, 201 to 9L, 301 to 1L, 302 to 7L).forEach { (id, at) -> db.albumDAO.create(AlbumModel().apply { this.id = id; name = "A$id"; update_at = at }) }
        // (1..9) adds videos 30101..30109 to album 301 with times 0 down to -8, which gives the
        // list enough rows to scroll.
        listOf(10101 to 2L, 20101 to 3L, 10102 to 8L, 20102 to 9L).plus((1..9).map { 30100 + it to 1L - it })
            .forEach { (id, at) -> db.videoDAO.create(VideoModel(id, "V$id", "", 0f).apply { album_id = id / 100; update_at = at }) }
        val main = mine()
        assertEquals(listOf("A201", "A101", "A301"), rows(main, R.id.rcyAlbum).flatten())
        // Only the first seven rows are compared, since the rows of album 301 run past the screen.
        assertEquals(listOf("A201", "V20102", "V20101", "A101", "V10102", "V10101", "A301"), rows(main, R.id.rcyVideo).flatten().take(7))
        // A tap on an album brings its header to the top of the video list ...
        row(main, R.id.rcyAlbum, 2).performClick()
        idle()
        val videos = main.findViewById<RecyclerView>(R.id.rcyVideo)
        // Index 6 is A301's header: A201 plus two videos, then A101 plus two videos, fill indices
        // 0 to 5.
        assertEquals(6, (videos.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        // ... and scrolling the videos back up selects the album on top.
        videos.scrollBy(0, -10000)
        idle()
        assertEquals(View.VISIBLE, row(main, R.id.rcyAlbum, 0).findViewById<View>(R.id.vSelectBottom).visibility)
        assertEquals(View.GONE, row(main, R.id.rcyAlbum, 2).findViewById<View>(R.id.vSelectBottom).visibility)
    }

    @Test
    fun offlineOnlyCachedVideosPlay() {
        // Only 10101 uses the bare URL that is cached, and the list reads header (0), 10102 (1),
        // 10101 (2).
        play(101, 10101 to song, 10102 to "$song?2")
        cache(song)
        val main = mine()
        network(null)
        row(main, R.id.rcyVideo, 1).performClick() // 10102, not cached
        waitFor { ShadowToast.getTextOfLatestToast() == "当前无网络，试试缓存的视频吧" }
        assertNull(nextStarted(main))
        row(main, R.id.rcyVideo, 2).performClick() // 10101, cached
        val player = started(main)
        // Offline, the player receives only the cached videos.
        assertEquals(listOf(10101), (player.getSerializableExtra("INTENT_KEY_VIDEOS") as List<*>).map { (it as VideoModel).id })
    }

    @Test
    fun storageUseShowsTheFinishedCacheAgainstTheFreeSpace() {
        cache(song)
        // A download still in progress does not count.
        File(StorageUtils.getFileDirectory(app, "Movies"), "next.wav.download").writeBytes(ByteArray(2 shl 20))
        val main = mine()
        // The small cached song rounds to 0.0M, and the 2 MiB partial file is not counted.
        assertEquals("已占用空间 0.0M / 可用空间 4.0G", text(main, R.id.tvCachedSize))
        // 25 KB of 4 GB still shows one step of the bar.
        assertEquals(1, main.findViewById<ProgressBar>(R.id.pbCacheSize).progress)
    }

    @Test
    fun withoutHistoryRecommendationsAreShownAndOneOpensThePlayer() {
        val main = mine()
        assertTrue(visible(main, R.id.clRecommend))
        val first = row(main, R.id.rcyRecommend, 0)
        assertEquals(12, main.findViewById<RecyclerView>(R.id.rcyRecommend).adapter!!.itemCount)
        first.performClick()
        val player = started(main)
        assertEquals(VideoPlayerActivity::class.java.name, player.component!!.className)
        // Video ids carry their album: for example, 10101 / 100 = 101.
        assertTrue(player.getIntExtra("INTENT_KEY_VIDEO_ID", 0) / 100 == player.getIntExtra("INTENT_KEY_ALBUM_ID", 0))
    }

    @Test
    fun cleanModeDeletesTheSelectedAlbumsWithTheirRowsAndCachedFiles() {
        play(101, 10101 to "$song?2")
        play(201, 20101 to song)
        cache(song)
        val main = mine()
        // Before any deletion, the sticky header shows the newest album.
        assertEquals(listOf("ABC Phonics"), stickyHeader(main))
        click(main, R.id.tvClearCache)
        assertTrue(visible(main, R.id.clCleanCache))
        // The select-all icon selects both albums.
        click(main, R.id.ivSelectAll)
        assertEquals("删除(2)", text(main, R.id.tvDelete))
        click(main, R.id.tvSelectAll)
        // The select-all text toggles the selection off again, and the label then drops its count.
        assertEquals("删除", text(main, R.id.tvDelete))
        val dialogs = ShadowDialog.getShownDialogs().size
        click(main, R.id.tvDelete)
        // Delete with nothing selected opens no confirmation dialog.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        // Row 0 is the newest album.
        row(main, R.id.rcyAlbum, 0).performClick() // album 201
        idle()
        assertEquals("删除(1)", text(main, R.id.tvDelete))
        click(main, R.id.tvDelete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { !visible(main, R.id.clCleanCache) }
        idle()
        assertEquals(listOf("Nursery Rhymes"), rows(main, R.id.rcyAlbum).flatten())
        assertEquals(listOf("Nursery Rhymes"), stickyHeader(main))
        // Only album 101 and its row remain in the database, and the file that 20101's bare URL
        // cached is removed.
        assertEquals(listOf(101), LocalDatabaseHelper.helper.albumDAO.queryForAll().map { it.id })
        assertEquals(listOf(10101), LocalDatabaseHelper.helper.videoDAO.queryForAll().map { it.id })
        assertFalse(proxy.isCached(song))
        // The bar updates asynchronously after the deletion and is polled until it reaches 0.
        waitFor { main.findViewById<ProgressBar>(R.id.pbCacheSize).progress == 0 }
    }

    @Test
    fun settingsAndFeedbackOpenTheirScreens() {
        val main = mine()
        click(main, R.id.ivSetting)
        val setting = nextStarted(main)!!
        assertEquals(SettingActivity::class.java.name, setting.component!!.className)
        assertEquals("v2.2.5", text(launch(SettingActivity::class.java, setting).get(), R.id.tv_app_version))
        click(main, R.id.tvFeedback)
        val feedback = nextStarted(main)!!
        assertEquals(FeedbackActivity::class.java.name, feedback.component!!.className)
        // The feedback screen stays open after it launches.
        assertFalse(launch(FeedbackActivity::class.java, feedback).get().isFinishing)
    }
}
