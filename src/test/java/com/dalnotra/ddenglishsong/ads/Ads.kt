package com.dalnotra.ddenglishsong.ads

import android.Manifest
import com.dalnotra.ddenglishsong.Initialization
import com.dalnotra.ddenglishsong.testing.AppTest
import com.dalnotra.ddenglishsong.util.MYAdUtil
import com.dalnotra.ddenglishsong.util.Preferences
import com.dalnotra.myadsdk.helper.AdsHelper
import com.dalnotra.myadsdk.util.SpUtil
import org.robolectric.Shadows.shadowOf

/**
 * A fresh install for the ad library too: its config store, manager and loaded ads are dropped
 * (AppTest drops the app's own singletons only). No permission dialog comes up.
 */
fun AppTest.freshAds() {
    listOf(SpUtil::class.java to "spUtil", AdsHelper::class.java to "instance").forEach { (cls, name) ->
        cls.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
    MYAdUtil.myAdManger = null
    shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
}

/** Agrees, starts the SDKs as the agreement does and waits for the ad config from the server. */
fun AppTest.loadAdConfig() {
    agree()
    Initialization.init(app)
    waitFor { MYAdUtil.getSplashAdAccount(app) != null }
}

/** The app has been opened more often than the config's no_ads_open_count (3): splash and exit ads are due. */
fun openedFourTimes() = repeat(4) { Preferences.getPreferences().addTotalOpenAppCount() }
