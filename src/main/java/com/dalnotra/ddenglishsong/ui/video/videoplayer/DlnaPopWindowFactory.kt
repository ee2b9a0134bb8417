/*
 * Builds the DLNA popup for the video player activity. It attaches a dismiss listener and
 * registers a DLNA state handler, and both hold this factory so they can reach the activity later.
 */
package com.dalnotra.ddenglishsong.ui.video.videoplayer

import com.dalnotra.ddenglishsong.dlna.DLNAHandler
import com.dalnotra.ddenglishsong.dlna.DLNAManager
import com.dalnotra.ddenglishsong.dlna.views.popwindow.DLNAPopWindow

internal class DlnaPopWindowFactory(
    val activity: VideoPlayerActivity
) : () -> DLNAPopWindow {
    override fun invoke(): DLNAPopWindow {
        return DLNAPopWindow(activity).apply {
            setOnDismissListener(DlnaDismissListener(this@DlnaPopWindowFactory))
            // This runs on every invoke, so building the popup twice gives DLNAManager two
            // separate handlers.
            DLNAManager.addDLNAHelper(
                DLNAHandler(DlnaStateListener(this@DlnaPopWindowFactory)))
        }
    }
}
