/*
 * Counts the activities that are started but not yet stopped, to tell when the app goes to the
 * background and when it comes back. onActivityStopped stores the time the last visible activity
 * stopped. onActivityStarted reads that time when the first activity starts again. It opens
 * BackForeActivity if the splash limit check passes, the activity does not implement
 * BackForeCancelInterface, and more than five minutes have passed.
 */
package com.dalnotra.ddenglishsong.impl

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle

import com.dalnotra.ddenglishsong.ui.backfore.BackForeActivity
import com.dalnotra.ddenglishsong.ui.backfore.BackForeContract
import com.dalnotra.ddenglishsong.util.MYAdUtil
import com.dalnotra.ddenglishsong.util.Preferences

/**
 *
 * 1. 检测是否需要开屏广告
 * 2. 应用是 前后台 的统计
 *
 */
class ActivityLifecycleCallbacksImpl : Application.ActivityLifecycleCallbacks {
    // 当前正在显示的 Activity 个数
    private var showingActivityCount = 0

    // 5分钟
    private val ADVERTISEMENT_INTERNAL_TIME = 1000 * 60 * 5L


    override fun onActivityStarted(activity: Activity) {
        // The count goes from 0 to 1 only on a return to the foreground; switching between the
        // app's own activities keeps it at 1 or more.
        ++showingActivityCount
        if (showingActivityCount == 1) {
            if (MYAdUtil.isReachLimitForSplash()) {
                if (activity !is BackForeContract.BackForeCancelInterface) {
                    val value = Preferences.getPreferences().getLong(
                        "sp_advertisement_last_show_time"
                    )
                    val now = System.currentTimeMillis()
                    // Example: an activity stopped at time 0 and one started 240,000 ms later
                    // gives a gap not above 300,000, so nothing opens; at 360,000 ms it does.
                    if (now - value > ADVERTISEMENT_INTERNAL_TIME) {
                        activity.startActivity(Intent(activity, BackForeActivity::class.java))
                        activity.overridePendingTransition(0, 0)
                    }
                }
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        // Reaching 0 means no activity of the app is visible, so this is the time that the
        // foreground check above compares against.
        --showingActivityCount
        if (showingActivityCount == 0) {
            Preferences.getPreferences()
                .setLong("sp_advertisement_last_show_time", System.currentTimeMillis())
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
