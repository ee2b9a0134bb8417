/*
 * Screen helpers based on the system display metrics; dp2px rounds, so 10dp at density 2.75 gives
 * (int)(27.5+0.5) = 28.
 */
package com.dalnotra.commonlib.util;

import android.content.res.Resources;

/**
 * 屏幕尺寸工具类
 */
public class ScreenUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
