/*
 * Handles a loaded video by starting the player only when the video is cached. Any other video,
 * including null, shows a no-network toast and posts an event that switches the main screen to the
 * Mine tab.
 */
package com.dalnotra.ddenglishsong.ui.video.videoplayer

import com.dalnotra.commonlib.util.ToastUtil
import com.dalnotra.ddenglishsong.app.SetMainTabEvent
import com.dalnotra.ddenglishsong.db.VideoModel
import com.dalnotra.ddenglishsong.ui.MainActivity
import org.greenrobot.eventbus.EventBus

internal class StartDefaultOnVideoLoaded(private val start: StartDefaultAction) : (VideoModel?) -> Unit {
    override fun invoke(video: VideoModel?) {
        // Comparing with true makes a null video count as not cached.
        if (video?.isCached() == true) {
            start.start()
        } else {
            ToastUtil.show("当前无网络，试试缓存的视频吧")
            EventBus.getDefault().post(SetMainTabEvent(MainActivity.TAB_MINE_INDEX))
        }
    }
}
