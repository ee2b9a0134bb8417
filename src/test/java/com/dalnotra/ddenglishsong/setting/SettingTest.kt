/*
 * Tests the settings screen reached through MainActivity's mine tab and settings icon, together
 * with the play, privacy, permission and web screens its rows start. Each step clicks a view and
 * idles, then reads the started intent with nextStarted and launches the matching activity. Chosen
 * values are checked in Preferences and again on a newly launched screen. List dialogs are
 * answered by pick, which finds the item by its text in the latest dialog.
 */
package com.dalnotra.ddenglishsong.setting

import android.app.Activity
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.TextView
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.app.allowPlayWithMobileData
import com.dalnotra.ddenglishsong.constant.Constants
import com.dalnotra.ddenglishsong.testing.AppTest
import com.dalnotra.ddenglishsong.ui.MainActivity
import com.dalnotra.ddenglishsong.ui.mine.permission.PermissionActivity
import com.dalnotra.ddenglishsong.ui.mine.privacy.PrivacySetActivity
import com.dalnotra.ddenglishsong.ui.mine.setting.PlaySettingActivity
import com.dalnotra.ddenglishsong.ui.mine.setting.SettingActivity
import com.dalnotra.ddenglishsong.ui.mine.web.WebActivity
import com.dalnotra.ddenglishsong.util.DeviceUtils
import com.dalnotra.ddenglishsong.util.Preferences
import com.dalnotra.ddenglishsong.util.SoundTool
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The settings screen opened from the mine tab, and the screens its rows open. */
class SettingTest : AppTest() {

    private val prefs get() = Preferences.getPreferences()

    private fun settings(): SettingActivity {
        // agree comes before MainActivity launches; theAgreementDialogsLinksOpenTheirPages
        // launches it without agree and finds the agreement dialog shown.
        agree()
        val main = launch(MainActivity::class.java).get()
        click(main, R.id.btn_phone_main_profile)
        click(main, R.id.ivSetting)
        return launch(SettingActivity::class.java, nextStarted(main)).get()
    }

    /** Opens the screen the row of the settings screen starts. */
    private fun <A : Activity> open(setting: Activity, row: Int, cls: Class<A>): A =
        click(setting, row).let { launch(cls, nextStarted(setting)).get() }

    /**
     * Idles after each click so that posted work and started activities are in place for the next
     * read.
     */
    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick().also { idle() }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun checked(a: Activity, id: Int) = a.findViewById<CompoundButton>(id).isChecked

    /** Taps the label in the list dialog shown last. */
    private fun pick(label: String) {
        // Throws if the latest dialog has no such frame or no item carries the label.
        val list = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.dialog_list_frame)
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.dialog_list_item_text) }.first { it.text == label }.performClick()
        idle()
    }

    @Test
    fun chosenTimesAndSwitchesAreKeptAndShownAgain() {
        val setting = settings()
        // The time rows stay hidden until the sleep toggle is switched on.
        assertEquals(View.GONE, setting.findViewById<View>(R.id.time_container).visibility)
        click(setting, R.id.sleep_toggle)
        assertEquals(View.VISIBLE, setting.findViewById<View>(R.id.time_container).visibility)
        click(setting, R.id.get_up_setting)
        pick("07:30")
        assertEquals("起床时间已更新: 07:30", ShadowToast.getTextOfLatestToast())
        click(setting, R.id.sleep_setting)
        pick("24:00")
        click(setting, R.id.setting_rest)
        pick("30分钟")
        // Times are milliseconds from midnight: 07:30 is 27 000 000, 24:00 is kept as 86 399 999
        // (one millisecond before the day ends), and 30 minutes is 1 800 000.
        assertEquals(listOf(true, 27000000L, 86399999L, 1800000L), listOf(prefs.sleepControl, prefs.getUpTime, prefs.sleepTime, prefs.restTime))
        // A category tap plays the tab sound until it is switched off.
        val sound = shadowOf(SoundTool.soundPool)
        SoundTool.playVideoTabMusic()
        // tab_top is reported as loaded before the switch is turned off, so only the play before
        // the switch should be recorded.
        sound.notifyResourceLoaded(R.raw.tab_top, true)
        click(setting, R.id.setting_sound_enable)
        SoundTool.playVideoTabMusic()
        assertEquals(1, sound.getResourcePlaybacks(R.raw.tab_top).size)
        val again = launch(SettingActivity::class.java).get()
        // A fresh launch must show the saved values along with the version text.
        assertEquals(listOf("07:30", "24:00", "30分钟", "v2.2.5"), listOf(R.id.get_up_time_value, R.id.sleep_time_value, R.id.rest_text, R.id.tv_app_version).map { text(again, it) })
        assertEquals(listOf(true, false), listOf(checked(again, R.id.sleep_toggle), checked(again, R.id.setting_sound_enable)))
    }

    @Test
    fun rowsOpenTheAgreementPagesWithTheirTitlesAndTheRating() {
        val setting = settings()
        val web = open(setting, R.id.privacy_protocol, WebActivity::class.java)
        assertEquals("隐私政策", text(web, R.id.topBar_title))
        assertEquals(Constants.USER_PRIVICY_URL, shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // The app's keys go only to its own site.
        assertEquals(emptyMap<String, String>(), shadowOf(web.findViewById<WebView>(R.id.webView)).lastAdditionalHttpHeaders)
        WebActivity.start(web, "https://help.app.example/faq", null)
        val own = launch(WebActivity::class.java, nextStarted(web)).get()
        // A page the web screen is started on directly gets the device id as the device-key
        // header.
        assertEquals(DeviceUtils.getDeviceId(app), shadowOf(own.findViewById<WebView>(R.id.webView)).lastAdditionalHttpHeaders["device-key"])
        click(setting, R.id.phone_user_agreement)
        // The user agreement row passes its url as the LAUNCH_URL extra.
        assertEquals(Constants.USER_AGREEMENT_URL, nextStarted(setting)!!.getStringExtra("LAUNCH_URL"))
        click(setting, R.id.phone_setting_score)
        // The rating row starts a market details intent for the app's package.
        assertEquals("market://details?id=com.lorvevia.english", nextStarted(setting)!!.dataString)
    }

    @Test
    fun mobileDataIsAllowedOnlyAfterTheTipsAreConfirmedAndCachingWhilePlayingIsKept() {
        val play = open(settings(), R.id.player_setting, PlaySettingActivity::class.java)
        // The defaults are mobile data off and caching while playing on.
        assertEquals(listOf(false, true), listOf(checked(play, R.id.traffic_cache_switch), checked(play, R.id.cache_while_play_switch)))
        click(play, R.id.traffic_cache_switch_container)
        // Cancelling leaves wifiOnly set and playing on mobile data off.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_left_btn).performClick() // cancel
        assertFalse(checked(play, R.id.traffic_cache_switch) || !prefs.wifiOnly || allowPlayWithMobileData)
        click(play, R.id.traffic_cache_switch_container)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_right_btn).performClick() // allow
        assertTrue(checked(play, R.id.traffic_cache_switch) && !prefs.wifiOnly && allowPlayWithMobileData)
        // Turning the switch off shows no dialog and puts both flags back.
        val dialogs = ShadowDialog.getShownDialogs().size
        click(play, R.id.traffic_cache_switch_container)
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        assertFalse(checked(play, R.id.traffic_cache_switch) || !prefs.wifiOnly || allowPlayWithMobileData)
        click(play, R.id.cache_while_play_switch)
        assertFalse(prefs.cacheControl)
        // Caching while playing is stored as cacheControl, and a relaunch keeps it.
        assertFalse(checked(launch(PlaySettingActivity::class.java).get(), R.id.cache_while_play_switch))
    }

    @Test
    fun personalisedRecommendationIsKeptAndPermissionRowsOpenTheAppsSystemSettings() {
        val privacy = open(settings(), R.id.privacy_set, PrivacySetActivity::class.java)
        assertTrue(checked(privacy, R.id.privacyset_switch))
        click(privacy, R.id.privacyset_switch)
        assertFalse(prefs.privacyRecommendSet)
        assertFalse(checked(launch(PrivacySetActivity::class.java).get(), R.id.privacyset_switch))
        val permission = open(privacy, R.id.privacyset_permission_ly, PermissionActivity::class.java)
        // Each permission row opens the system app details page of this package.
        listOf(R.id.system_location_lay, R.id.system_phone_lay, R.id.system_storag_lay).forEach {
            val intent = click(permission, it).let { nextStarted(permission)!! }
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
            assertEquals("package:com.lorvevia.english", intent.dataString)
        }
    }

    @Test
    fun theAgreementDialogsLinksOpenTheirPages() {
        val main = launch(MainActivity::class.java).get()
        // Launched without agree, MainActivity shows the agreement dialog; the first shown dialog
        // that has tv_tips is that one.
        val tips = ShadowDialog.getShownDialogs().firstNotNullOf { it.findViewById<TextView>(R.id.tv_tips) }
        val text = tips.text as Spanned
        // Sorting by start position puts the user agreement link before the privacy one.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(listOf("《用户协议》", "《隐私政策》"), links.map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) })
        // Each span click starts a web screen, which nextStarted reads right after.
        val pages = links.map { it.onClick(tips); nextStarted(main)!! }
        assertEquals(listOf("https://pages.example/app/user_agreement.html", "https://pages.example/app/privacy_agreements.html"), pages.map { it.getStringExtra("LAUNCH_URL") })
        val web = launch(WebActivity::class.java, pages[0]).get()
        assertEquals(app.getString(R.string.privacy_policy), text(web, R.id.topBar_title))
    }
}
