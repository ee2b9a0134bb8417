/*
 * Starts the player at once for a cached video. Otherwise it shows the no-Wi-Fi unlock dialog, and
 * the player starts only from that dialog's click listener.
 */
package com.dalnotra.ddenglishsong.ui.video.videoplayer

import android.content.Context
import android.view.View
import com.dalnotra.ddenglishsong.db.VideoModel
import com.dalnotra.ddenglishsong.view.dialog.UnlockDialog

internal class StartDefaultOnVideoWithUnlock(
    val start: StartDefaultAction,
    val context: Context
) : (VideoModel?) -> Unit {
    override fun invoke(video: VideoModel?) {
        // A null video also falls through to the dialog branch.
        if (video?.isCached() == true) {
            start.start()
        } else {
            UnlockDialog.show(context, UnlockDialog.TYPE_NO_WIFI, View.OnClickListener {
                start.start()
            })
        }
    }
}
