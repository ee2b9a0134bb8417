/*
 * Checks when the ad library's splash, exit and banner placements become due, and what the app
 * does with each one. It uses the base class's helpers to load the ad config, raise the open and
 * play counters and launch screens. Every test starts from freshAds() in @Before, so counters and
 * saved configs set by one test are not carried into the next. waitFor polls for asynchronous work
 * such as the config download or an exit ad load.
 */
package com.dalnotra.ddenglishsong.ads

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.testing.AppTest
import com.dalnotra.ddenglishsong.ui.MainActivity
import com.dalnotra.ddenglishsong.util.MYAdUtil
import com.dalnotra.ddenglishsong.util.Preferences
import com.dalnotra.ddenglishsong.view.dialog.ExitAppDialog
import com.dalnotra.myadsdk.model.AdModel
import com.dalnotra.myadsdk.util.SpUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class AdsTest : AppTest() {

    @Before
    fun fresh() = freshAds()

    /**
     * The order is splash, exit, banner, and every assertEquals on due() below reads its expected
     * list in that order.
     */
    private fun due() = listOf(MYAdUtil.isReachLimitForSplash(), MYAdUtil.isReachLimitForExit(), MYAdUtil.isReachLimitForBanner())

    @Test
    fun afterTheAgreementTheAdConfigLoadsAndSplashAndExitAdsFollowTheOpenCount() {
        openedFourTimes()
        launch(MainActivity::class.java)
        // No config before the agreement: nothing is due.
        assertEquals(listOf(false, false, false), due())
        // The agreement dialog is found among all shown dialogs by the view that holds the agree
        // button, and its click is what lets the config be fetched.
        ShadowDialog.getShownDialogs().firstNotNullOf { it.findViewById<View>(R.id.tv_agree_btn) }.performClick()
        // The config arrives asynchronously, and a non-null splash account shows that it has been
        // saved.
        waitFor { MYAdUtil.getSplashAdAccount(app) != null }
        // The banner counts plays only.
        assertEquals(listOf(true, true, false), due())
    }

    @Test
    fun adsAreDueOnlyPastTheConfigsCountsAndPlayTime() {
        loadAdConfig()
        val prefs = Preferences.getPreferences()
        repeat(3) { prefs.addTotalOpenAppCount() }
        repeat(10) { prefs.addTotalVideoPlayCount() }
        prefs.addTotalVideoPlayTime(30 * 60 * 1000L)
        // Three opens, ten plays and exactly 30 minutes (30 * 60 * 1000 ms) of play leave every
        // placement not due, so each limit is passed only when a value goes above it.
        assertEquals(listOf(false, false, false), due())
        prefs.addTotalVideoPlayTime(1)
        // One more millisecond of play time makes only the banner due.
        assertEquals(listOf(false, false, true), due())
        prefs.addTotalVideoPlayCount()
        // One more play, eleven in all, makes splash and exit due as well.
        assertEquals(listOf(true, true, true), due())
        // A negative threshold turns the placement's ads off.
        val store = SpUtil.getInstance(app)
        // The config is read from the SDK's preference store, edited and saved back, so the next
        // due() uses the edited thresholds without a reload.
        val config = store.getObject(SpUtil.SP_AD_DEFAULT_CONFIG, AdModel::class.java)
        config.splash.no_ads_open_count = -1
        config.banner.no_ads_duration = -1
        store.saveObject(SpUtil.SP_AD_DEFAULT_CONFIG, config)
        // Exit stays due because none of its own thresholds were changed.
        assertEquals(listOf(false, true, false), due())
    }

    @Test
    fun thePlayerShowsABannerWhenOneIsDue() {
        loadAdConfig()
        val main = launch(MainActivity::class.java).get()
        assertFalse(MYAdUtil.isReachLimitForBanner())
        // Eleven plays alone make the banner due here, with no play time recorded.
        repeat(11) { Preferences.getPreferences().addTotalVideoPlayCount() }
        assertTrue(MYAdUtil.isReachLimitForBanner())
        // As the player asks for it, with a close listener.
        val container = LinearLayout(main)
        var closed = false
        MYAdUtil.showBannerAd(main, container, MYAdUtil.getBannerAdConfig(app)) { closed = true }
        waitFor { container.childCount == 1 }
        (container.getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        assertTrue(closed)
    }

    @Test
    fun backOnTheVideoTabOpensTheExitAdDialogWhenAnExitAdIsDue() {
        loadAdConfig()
        openedFourTimes()
        val main = launch(MainActivity::class.java).get()
        // The exit ad loads after launch, and back offers the dialog only once isShowExitAd()
        // reports it ready.
        waitFor { MYAdUtil.isShowExitAd() }
        main.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as ExitAppDialog
        // The exit ad is placed as the single child of the dialog's content area.
        assertEquals(1, dialog.findViewById<ViewGroup>(R.id.exitdialog_content).childCount)
        // Staying closes it and loads the next exit ad.
        dialog.findViewById<View>(R.id.exitdialog_right_btn).performClick()
        assertFalse(dialog.isShowing)
        // Closing the dialog with the right button starts the next exit ad load, so a later back
        // press can show the dialog again.
        waitFor { MYAdUtil.isShowExitAd() }
        // Going to the background shows the home screen.
        generateSequence { nextStarted(main) }.toList()
        main.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.exitdialog_center_btn).performClick()
        // An intent with the HOME category moves the app to the background rather than finishing
        // the screen.
        assertTrue(nextStarted(main)!!.hasCategory(Intent.CATEGORY_HOME))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun withNoExitAdDueBackAsksForASecondPress() {
        // The user agrees but no ad config is loaded, so no exit ad can become due and back falls
        // through to the toast.
        agree()
        val main = launch(MainActivity::class.java).get()
        main.onBackPressed()
        // The toast is posted to the looper, so it appears only after idling.
        idle()
        assertEquals(main.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast())
        assertNull(ShadowDialog.getLatestDialog() as? ExitAppDialog)
    }
}
