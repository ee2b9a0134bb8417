package com.dalnotra.ddenglishsong.ads

import android.Manifest
import com.dalnotra.ddenglishsong.Initialization
import com.dalnotra.ddenglishsong.testing.AppTest
import com.dalnotra.ddenglishsong.util.MYAdUtil
import com.dalnotra.ddenglishsong.util.Preferences
import org.robolectric.Shadows.shadowOf

/** No permission dialog comes up. */
fun AppTest.freshAds() = shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)

/** Agrees, starts the SDKs as the agreement does and waits for the ad config from the server. */
fun AppTest.loadAdConfig() {
    agree()
    Initialization.init(app)
    waitFor { MYAdUtil.getSplashAdAccount(app) != null }
}

/** The app has been opened more often than the config's no_ads_open_count (3): splash and exit ads are due. */
fun openedFourTimes() = repeat(4) { Preferences.getPreferences().addTotalOpenAppCount() }
