/*
 * Restarts the video player activity's auto-hide timer whenever the DLNA popup window is
 * dismissed.
 */
package com.dalnotra.ddenglishsong.ui.video.videoplayer

import android.widget.PopupWindow

/**
 * DLNA 弹窗关闭后重新开始自动隐藏计时
 */
internal class DlnaDismissListener(
    private val factory: DlnaPopWindowFactory
) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        factory.activity.startAutoHideTimer()
    }
}
