/*
 * Sets how an activity's window lays out around a display cutout: shortEdges keeps content out of
 * the cutout area, and renderToBang lets it extend into the cutout on the short edges. Both
 * methods then ask the decor view for a stable, fullscreen layout.
 */
package com.dalnotra.ddenglishsong.util

import android.app.Activity
import android.view.View
import android.view.WindowManager

object NotchHelper {
    // 主要针对异形屏效果
    @JvmStatic
    fun shortEdges(activity: Activity) {

        // 窗口内容不延伸到刘海区域
        val lp = activity.window.attributes
        lp.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
        // The changed copy must be assigned back to the window for the new cutout mode to take
        // effect.
        activity.window.attributes = lp

        activity.window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            )
    }

    @JvmStatic
    fun renderToBang(activity: Activity) {
        val lp = activity.window.attributes
        lp.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        activity.window.attributes = lp

        activity.window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            )
    }
}
