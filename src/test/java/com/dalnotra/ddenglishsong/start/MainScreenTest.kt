/*
 * Drives the main activity through the first-run order: agreement dialog, permission dialog,
 * system permission prompt, then the update check. It also checks switching between the video and
 * profile tabs. Back goes from the profile tab to the video tab, then to an exit hint, then to a
 * process exit. Dialogs are found by a view id they contain, because several can be on screen at
 * once.
 */
package com.dalnotra.ddenglishsong.start

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.view.View
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.testing.AppTest
import com.dalnotra.ddenglishsong.ui.MainActivity
import com.dalnotra.ddenglishsong.ui.mine.mine.MineFragment
import com.dalnotra.ddenglishsong.ui.video.watch.VideoFragment
import com.dalnotra.ddenglishsong.util.MYAdUtil
import com.dalnotra.ddenglishsong.util.Preferences
import com.dalnotra.ddenglishsong.view.UpdateDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class MainScreenTest : AppTest() {

    /**
     * Takes the last shown dialog that is still showing and contains the view, or null, so the
     * callers' !! fails when the dialog is missing.
     */
    private fun shownDialogWith(id: Int): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }

    @Test
    fun firstRunAsksForTheAgreementThenThePhonePermissionThenChecksForUpdates() {
        val main = launch(MainActivity::class.java).get()
        val agreement = shownDialogWith(R.id.tv_agree_btn)!!
        // Refusing only toasts and leaves the dialog up.
        agreement.findViewById<View>(R.id.tv_disagree_btn).performClick()
        idle()
        assertEquals(app.getString(R.string.need_click_confirm_continue_use_yt), ShadowToast.getTextOfLatestToast())
        assertTrue(agreement.isShowing)

        agreement.findViewById<View>(R.id.tv_agree_btn).performClick()
        idle()
        // Agreeing stores the same key that agree() sets in the other tests, and it starts the ad
        // SDK at once.
        assertTrue(Preferences.getPreferences().getBooleanByKey("key_user_agreement"))
        assertNotNull(MYAdUtil.myAdManger)

        // The next dialog's confirm button leads on to the permission request.
        shownDialogWith(R.id.btn_confirm)!!.findViewById<View>(R.id.btn_confirm).performClick()
        idle()
        // The system's permission prompt runs in utilcodex's transparent activity; the user refuses.
        val intent = shadowOf(app).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val prompt = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        val request = shadowOf(prompt).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_PHONE_STATE), request.requestedPermissions.toList())
        // -1 is the denied result for the one requested permission.
        prompt.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1))
        // The longer wait lets the handling of the denial and the update request to the local
        // server finish.
        idle(1500)
        // The request time is recorded even though the user refused.
        assertTrue(Preferences.getPreferences().requestPermissionTime > 0)
        // The server has this very version: no update is offered.
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.update_btn) != null })
        assertFalse(main.isFinishing)
    }

    @Test
    fun tabButtonsSwitchTheShownFragment() {
        agree()
        val main = launch(MainActivity::class.java).get()
        // single() also proves that exactly one video fragment exists before the switch.
        val video = main.supportFragmentManager.fragments.filterIsInstance<VideoFragment>().single()
        main.findViewById<View>(R.id.btn_phone_main_profile).performClick()
        idle()
        val mine = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
        // Fragments are hidden and shown rather than replaced, so the same instances are checked
        // after each switch.
        assertTrue(video.isHidden && mine.isVisible)
        main.findViewById<View>(R.id.btn_phone_main_video).performClick()
        idle()
        assertTrue(mine.isHidden && video.isVisible)
    }

    @Test
    fun backOnTheVideoTabAsksTwiceThenExits() {
        agree()
        val main = launch(MainActivity::class.java).get()
        main.findViewById<View>(R.id.btn_phone_main_profile).performClick()
        main.onBackPressed()
        idle()
        // From the mine tab back goes to the video tab first.
        assertTrue((main.findViewById<View>(R.id.btn_phone_main_video) as android.widget.RadioButton).isChecked)
        main.onBackPressed()
        idle()
        // The first back press on the video tab only shows the hint.
        assertEquals(app.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast())
        // The app ends its process: the host turns that exit into an exception.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        // The finally block removes the manager whatever happens, so later tests run on a normal
        // JVM; runCatching keeps the exception from the second back press.
        val exit = try { runCatching { main.onBackPressed() }.exceptionOrNull() } finally { System.setSecurityManager(null) }
        assertEquals("exit 0", exit?.message)
    }
}
