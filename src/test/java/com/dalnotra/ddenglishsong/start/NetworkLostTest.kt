/*
 * Simulates losing the connection while the main screen is the top task, by calling onLost on
 * every network callback the app registered. It checks that one Wi-Fi dialog appears and is not
 * duplicated. Its confirm button opens the Wi-Fi settings and its cancel button closes it.
 */
package com.dalnotra.ddenglishsong.start

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.testing.AppTest
import com.dalnotra.ddenglishsong.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class NetworkLostTest : AppTest() {

    @Test
    fun losingTheConnectionOnTopShowsTheDialogWhoseButtonsCancelOrOpenWifiSettings() {
        agree()
        val main = launch(MainActivity::class.java).get()
        // The host's task list: this activity is on top.
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setTasks(listOf(
            ActivityManager.RunningTaskInfo().apply { topActivity = ComponentName(main, MainActivity::class.java) }))
        // The callbacks the app registered with the connectivity service while it launched.
        val callbacks = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).networkCallbacks
        // Each callback is given the current active network; if there is none, nothing is
        // reported.
        val lose = { callbacks.forEach { it.onLost(app.getSystemService(ConnectivityManager::class.java).activeNetwork ?: return@forEach) } }
        lose()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing && dialog.findViewById<View>(R.id.wifi_confirm_btn) != null)
        // Lost again while it shows: no second dialog.
        lose()
        // Still the same latest dialog: the second loss added none.
        assertTrue(dialog === ShadowDialog.getLatestDialog())

        // Confirm starts the system Wi-Fi settings by explicit component.
        dialog.findViewById<View>(R.id.wifi_confirm_btn).performClick()
        assertEquals(ComponentName("com.android.settings", "com.android.settings.wifi.WifiSettings"),
            shadowOf(app).nextStartedActivity.component)
        // Cancel dismisses the dialog.
        dialog.findViewById<View>(R.id.wifi_cancel_btn).performClick()
        assertFalse(dialog.isShowing)
    }
}
