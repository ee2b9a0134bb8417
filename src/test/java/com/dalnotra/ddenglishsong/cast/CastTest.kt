/*
 * Drives casting from the video player to a TV. The TV button opens a popup that lists the devices
 * found on Wi-Fi or, off Wi-Fi, shows manual steps, and picking a device hands playback to
 * DLNAManager. The tests build on the player helpers of PlayerAppTest and wait for a device titled
 * "Simulated TV" in the search results. @Before agrees and runs Initialization.init, so the app's
 * setup is done before any player opens.
 */
package com.dalnotra.ddenglishsong.cast

import android.media.MediaMetadataRetriever
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnotra.ddenglishsong.Initialization
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.dlna.DLNAManager
import com.dalnotra.ddenglishsong.player.PlayerAppTest
import com.dalnotra.ddenglishsong.ui.dlnahelper.DlnaHelperActivity
import com.dalnotra.ddenglishsong.ui.video.videoplayer.VideoPlayerActivity
import com.blankj.utilcode.util.UriUtils
import com.hpplay.sdk.source.api.LelinkSourceSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.time.Duration

class CastTest : PlayerAppTest() {

    @Before
    fun agreed() {
        agree()
        Initialization.init(app)
    }

    /** The player's TV button; the popup's views. */
    private fun VideoPlayerActivity.tvPopup(): View {
        // The popup is looked up through the application shadow as its latest popup window, after
        // idling lets it appear.
        binding!!.ivTV.performClick()
        idle()
        return shadowOf(app).latestPopupWindow.contentView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun castFrom(player: VideoPlayerActivity) {
        val devices = player.tvPopup().findViewById<RecyclerView>(R.id.recyclerView)
        // The search fills the list asynchronously, so the first row is polled until it shows the
        // simulated TV.
        waitFor { devices.findViewHolderForAdapterPosition(0)?.itemView?.let { "Simulated TV" in texts(it) } == true }
        devices.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // A cast counts as started only once DLNAManager is in PLAY and the player's cast panel is
        // visible.
        waitFor { DLNAManager.currentState == DLNAManager.PLAY && player.binding!!.clDlna.visibility == View.VISIBLE }
    }

    @Test
    fun onWifiThePopupSearchesForTenSecondsAndListsTheTv() {
        val popup = open { VideoPlayerActivity.start(it, 10101, 101) }.tvPopup()
        assertEquals(app.getString(R.string.tv_cast), popup.text(R.id.tvTitle))
        val devices = popup.findViewById<RecyclerView>(R.id.recyclerView)
        // While the search runs, the list holds the TV plus a spinner row.
        waitFor { devices.adapter!!.itemCount == 2 } // the TV and the spinner
        // After ten seconds the search stops and its spinner row goes, which leaves only the TV.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(1, devices.adapter!!.itemCount)
    }

    @Test
    fun offWifiThePopupShowsTheManualStepsTheWifiSettingsAndTheHelpPage() {
        val player = open { VideoPlayerActivity.start(it, 10101, 101) }
        // The network type is switched before the popup opens.
        network(ConnectivityManager.TYPE_MOBILE)
        val popup = player.tvPopup()
        // the device reports the current network to the callbacks registered
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // Each registered callback is given the active mobile network's capabilities, and this is
        // what moves the popup to its warning layout.
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, cm.getNetworkCapabilities(cm.activeNetwork)!!) }
        idle()
        assertEquals(app.getString(R.string.tv_cast_warn_title), popup.text(R.id.tvTitle))
        // The manual steps are shown and the device list is hidden.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(R.id.tvWarn3, R.id.recyclerView).map { popup.findViewById<View>(it).visibility })
        popup.findViewById<View>(R.id.tvSetWifi).performClick()
        assertEquals(Settings.ACTION_WIFI_SETTINGS, nextStarted(player)!!.action)
        popup.findViewById<View>(R.id.tvManual).performClick()
        // The intent from the manual-steps view is launched, to check that the help screen shows
        // its title.
        val help = launch(DlnaHelperActivity::class.java, nextStarted(player)!!).get()
        assertTrue(app.getString(R.string.tv_help_title) in texts(help.window.decorView))
    }

    @Test
    fun tappingTheTvCastsTheCachedFileInsteadOfPlayingItAndCastsTheNextOnCompletion() {
        cacheMedia()
        // the TV reads the cached song as two seconds long
        val file = DataSource.toDataSource(app, UriUtils.file2Uri(proxy.getCacheFile(url())))
        ShadowMediaMetadataRetriever.addMetadata(file, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000")
        val player = open { VideoPlayerActivity.start(it, 10101, 101) }
        castFrom(player)
        // While casting, no local media player is started.
        assertTrue(players.none { it.state == ShadowMediaPlayer.State.STARTED })
        assertEquals(View.GONE, player.binding!!.ivAction.visibility)
        // With a two-second song, completion on the TV moves the highlight to the next row, index
        // 1, still without local playback.
        waitFor { player.highlighted(0) == 1 }
        assertTrue(players.none { it.state == ShadowMediaPlayer.State.STARTED })
    }

    @Test
    fun exitingTheCastDisconnectsTheTvAndPlaysHereAgain() {
        val player = open { VideoPlayerActivity.start(it, 10101, 101) }
        castFrom(player)
        player.binding!!.tvExitDlna.performClick()
        // Exiting resumes local playback and leaves the cast SDK with no connections.
        waitFor { playing && LelinkSourceSDK.getInstance().connectInfos.isEmpty() }
        assertEquals(View.GONE, player.binding!!.clDlna.visibility)
        // The disconnect toast is the device name followed by a fixed suffix.
        waitFor { ShadowToast.getTextOfLatestToast() == "Simulated TV连接断开" }
    }
}
