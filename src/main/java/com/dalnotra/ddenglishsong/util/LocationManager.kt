package com.dalnotra.ddenglishsong.util

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.dalnotra.ddenglishsong.app.SP_KEY_CITY
import com.dalnotra.ddenglishsong.app.SP_KEY_COUNTRY
import com.dalnotra.ddenglishsong.app.SP_KEY_IP
import com.dalnotra.ddenglishsong.app.SP_KEY_LAST_REQUEST_LOCATION_TIME
import com.dalnotra.ddenglishsong.app.SP_KEY_REGION
import com.dalnotra.ddenglishsong.constant.Constants
import java.util.Locale

/**
 * Where the device is, as far as the device itself can tell (its locale's country and its IP
 * address); region and city stay as last stored. Sent with API error reports.
 */
object LocationManager {

    val country: String get() = SPUtils.getInstance().getString(SP_KEY_COUNTRY, "")
    val region: String get() = SPUtils.getInstance().getString(SP_KEY_REGION, "")
    val city: String get() = SPUtils.getInstance().getString(SP_KEY_CITY, "")
    val ip: String get() = SPUtils.getInstance().getString(SP_KEY_IP, "")

    /**
     * Stores the current values, at most once a day.
     */
    fun refresh() {
        val sp = SPUtils.getInstance()
        val now = System.currentTimeMillis()
        if (now - sp.getLong(SP_KEY_LAST_REQUEST_LOCATION_TIME, 0) < Constants.DAY_TIME) return
        sp.put(SP_KEY_LAST_REQUEST_LOCATION_TIME, now)
        sp.put(SP_KEY_COUNTRY, Locale.getDefault().country)
        sp.put(SP_KEY_IP, NetworkUtils.getIPAddress(true))
    }
}
