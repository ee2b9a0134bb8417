/*
 * Times the splash screen's hand-off to the main screen, and checks the ad screen shown when the
 * app comes back to the foreground. The main looper stays paused under Robolectric, so time passes
 * only when the test advances it. timeToNext moves time in 100 ms steps, so every measured time is
 * a multiple of 100, capped at 10 000. Whether an ad is due comes from loadAdConfig plus
 * openedFourTimes.
 */
package com.dalnotra.ddenglishsong.ads

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.testing.AppTest
import com.dalnotra.ddenglishsong.ui.MainActivity
import com.dalnotra.ddenglishsong.ui.backfore.BackForeActivity
import com.dalnotra.ddenglishsong.ui.splash.SplashActivity
import com.dalnotra.ddenglishsong.util.Preferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class SplashAdTest : AppTest() {

    @Before
    fun fresh() = freshAds()

    /** Runs the main looper in steps of 100 ms of the app's clock until the activity starts another; returns the time taken. */
    private fun timeToNext(activity: Activity): Long {
        var millis = 0L
        // The 10 s cap ends the loop when the splash never moves on, and the returned 10000 then
        // fails the range checks.
        while (shadowOf(activity).peekNextStartedActivity() == null && millis < 10_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            millis += 100
        }
        return millis
    }

    @Test
    fun theSplashWaitsFiveSecondsWhenAnAdIsDueElseOne() {
        fun splash(): Long {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            return timeToNext(splash).also {
                assertEquals(MainActivity::class.java.name, nextStarted(splash)!!.component!!.className)
            }
        }
        // With no config nothing is due, so the hand-off comes after about one second, and the
        // range allows one step past 1000 ms.
        assertTrue(splash() in 1000..1100)
        loadAdConfig()
        openedFourTimes()
        // With a splash ad due, the hand-off lands between 5100 and 5200 ms.
        assertTrue(splash() in 5100..5200)
    }

    @Test
    fun comingBackAfterFiveMinutesAwayOpensTheAdScreenOverAnyButTheSplash() {
        loadAdConfig()
        openedFourTimes()
        // The splash, the first screen, opens none.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The splash is the first screen, so even with an ad due it starts no ad screen of its
        // own.
        assertNull(shadowOf(splash.get()).peekNextStartedActivity())
        splash.pause().stop()
        val prefs = Preferences.getPreferences()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop()
        fun comeBackAfter(minutes: Int): Intent? {
            val key = "sp_advertisement_last_show_time"
            // The stored last-show time is moved back by the given minutes, so the resume sees
            // that much time away.
            prefs.setLong(key, prefs.getLong(key) - minutes * 60_000L)
            main.restart().resume()
            // The screen is paused and stopped again, so the next call begins from the background.
            return nextStarted(main.get()).also { main.pause().stop() }
        }
        // After four minutes away, no screen is started.
        assertNull(comeBackAfter(4))
        // The shifts add up: the second call starts from the value the first one left, so the time
        // ends 4 + 6 minutes back.
        assertEquals(BackForeActivity::class.java.name, comeBackAfter(6)!!.component!!.className)
    }

    @Test
    fun theAdScreenOpensNoOtherAndClosesOnSkipOrAfterItsCountdown() {
        loadAdConfig()
        openedFourTimes()
        val skipped = Robolectric.buildActivity(BackForeActivity::class.java).setup().get()
        // The ad screen itself starts no other screen.
        assertNull(nextStarted(skipped))
        skipped.findViewById<View>(R.id.backfore_jump).performClick()
        assertTrue(skipped.isFinishing)
        val waited = Robolectric.buildActivity(BackForeActivity::class.java).setup().get()
        // 5200 ms is enough to run past the ad screen's countdown, after which it finishes by
        // itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5200))
        assertTrue(waited.isFinishing)
    }
}
