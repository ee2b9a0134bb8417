/*
 * Decides from network state and stored settings whether playback may proceed off Wi‑Fi, with two
 * top-level mutable values shared across the package.
 */
package com.dalnotra.ddenglishsong.app

import com.blankj.utilcode.util.NetworkUtils
import com.dalnotra.ddenglishsong.util.Preferences

val allowPlayWithMobileData: Boolean
    get() {
        // Returns false only when all three hold: no Wi‑Fi, isNoWifiFirstShow still true, and
        // wifiOnly set; for example, Wi‑Fi off with the flag cleared gives true.
        if (!NetworkUtils.isWifiConnected() && isNoWifiFirstShow && Preferences.getPreferences().wifiOnly) {
            return false
        }
        return true
    }

var isNoWifiFirstShow = true
var allPlayDurationOpenRest = 0
