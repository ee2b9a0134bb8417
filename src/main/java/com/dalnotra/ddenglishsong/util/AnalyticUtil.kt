package com.dalnotra.ddenglishsong.util

import android.app.Application
import com.cytebex.analyticlib.AnalyticsEventManager

/**
 * Starts the own analytics library, which uploads the events AnalyticEvent queues.
 */
object AnalyticUtil {

    @JvmStatic
    fun init(application: Application) {
        AnalyticsEventManager.getInstance().init(application)
    }
}
