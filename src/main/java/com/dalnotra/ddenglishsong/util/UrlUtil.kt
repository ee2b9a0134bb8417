/*
 * Opens a link in whatever activity handles ACTION_VIEW for it, from code that has no activity at
 * hand.
 */
package com.dalnotra.ddenglishsong.util

import android.content.Intent
import android.net.Uri
import com.dalnotra.commonlib.app.BaseApp

object UrlUtil {

    /**
     * Opens the link with the app that handles it.
     */
    fun gotoRouter(url: String?) {
        if (url.isNullOrEmpty()) return
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            BaseApp.getContext().startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
