/*
 * Runs the splash activity on its own. It checks the open counter, the countdown and the hand-off
 * to the main screen. It also checks the low-storage warning and the trimming of stored videos to
 * 900 at start.
 */
package com.dalnotra.ddenglishsong.start

import android.widget.TextView
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.db.LocalDatabaseHelper
import com.dalnotra.ddenglishsong.db.VideoModel
import com.dalnotra.ddenglishsong.testing.AppTest
import com.dalnotra.ddenglishsong.ui.MainActivity
import com.dalnotra.ddenglishsong.ui.splash.SplashActivity
import com.dalnotra.ddenglishsong.util.Preferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast

class SplashTest : AppTest() {

    @Test
    fun splashCountsDownOneSecondThenOpensTheMainScreen() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // After a fresh install, this start is the first counted open.
        assertEquals(1, Preferences.getPreferences().totalOpenAppCount)
        assertEquals(app.getString(R.string.splash_page_jump_txt, "0"),
            splash.findViewById<TextView>(R.id.splash_jump).text.toString())
        // Nothing is started yet; the main screen waits for the countdown.
        assertNull(nextStarted(splash))
        // 1200 ms covers the one-second countdown with some margin.
        idle(1200)
        assertEquals(MainActivity::class.java.name, nextStarted(splash)!!.component!!.className)
        assertTrue(splash.isFinishing)
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun littleFreeSpaceShowsItsMessage() {
        // Replaces the base setup's 1 shl 20 available blocks with 1000, so free space drops low
        // enough for the warning.
        ShadowStatFs.registerStats("/", 1 shl 21, 1000, 1000)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        idle()
        assertEquals(app.getString(R.string.splash_page_no_storage_msg), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun videosBeyondNineHundredAreDroppedOldestFirst() {
        val dao = LocalDatabaseHelper.helper.videoDAO
        // 905 videos whose update_at equals their id, so ids 1 to 5 are the oldest.
        for (id in 1..905) dao.create(VideoModel().apply { this.id = id; album_id = 1; update_at = id.toLong() })
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Checked right after setup, with no idle: 905 - 900 = 5 are removed, ids 1 to 5 go and 6
        // is the oldest kept.
        assertEquals(900L, dao.countOf())
        assertNull(dao.queryForId(5))
        assertEquals(6, dao.queryForId(6).id)
    }
}
