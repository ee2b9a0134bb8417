/*
 * Reacts to DLNA state changes for the player. A failed connection shows a toast. A successful one
 * moves playback from the local video view to the cast device. A completion action moves on to the
 * next video, and any other state is ignored.
 */
package com.dalnotra.ddenglishsong.ui.video.videoplayer

import com.dalnotra.commonlib.util.ToastUtil
import com.dalnotra.ddenglishsong.dlna.DLNAManager
import com.dalnotra.ddenglishsong.dlna.listener.OnStateChangeListener

internal class DlnaStateListener(private val factory: DlnaPopWindowFactory) : OnStateChangeListener() {
    override fun onStateChange(state: Int, msg: Any?) {
        when (state) {
            //连接失败提示
            DLNAManager.MSG_CONNECT_FAILURE -> {
                // Shows the message text when there is one, otherwise a default failure text.
                ToastUtil.show(msg?.toString() ?: "连接失败")
            }
            //改用投屏播放当前视频
            DLNAManager.MSG_CONNECT_SUCCESS -> {
                // Releases the local player before handing over, then passes the seek bar progress
                // as the cast start position, using 0 if the binding or seek bar is missing.
                factory.activity.binding?.videoView?.release()
                factory.activity.mPresenter?.useDLNAPlay(factory.activity.binding?.sbPlayer?.progress ?: 0)
                factory.activity.mPresenter?.playCurrentVideo()
                factory.activity.showDLNA()
            }
            //播放完成，播放下一个
            DLNAManager.COMPLETION_ACTION ->
                factory.activity.mPresenter?.playNextVideoWhenComplete()
        }
    }
}
