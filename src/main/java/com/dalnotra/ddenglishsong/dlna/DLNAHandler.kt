/*
 * Turns messages posted on this handler's thread into calls on an optional OnStateChangeListener,
 * keyed by DLNAManager codes in msg.what. Search results in msg.obj go to updateBrowse. Connection
 * and playback state codes pass what and obj to onStateChange. Progress passes arg1 and arg2 to
 * updateProgress. Other codes are ignored.
 */
package com.dalnotra.ddenglishsong.dlna

import android.os.Handler
import android.os.Message
import android.util.Log
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.dalnotra.ddenglishsong.dlna.listener.OnStateChangeListener

class DLNAHandler(private val onStateChangeListener: OnStateChangeListener?) : Handler() {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            // browse results
            DLNAManager.MSG_SEARCH_RESULT -> try {
                // A null obj skips the listener. If obj is not a List, or updateBrowse throws, the
                // catch sends null instead.
                if (msg.obj != null && onStateChangeListener != null) {
                    onStateChangeListener.updateBrowse(msg.obj as List<LelinkServiceInfo>?)
                }
            } catch (e: Exception) {
                Log.e(TAG, e.toString())
                onStateChangeListener?.updateBrowse(null) //出错，返回空
            }

            // state changes forwarded to the listener
            DLNAManager.MSG_CONNECT_FAILURE,
            DLNAManager.MSG_CONNECT_SUCCESS,
            DLNAManager.PLAY_ACTION,
            DLNAManager.PAUSE_ACTION,
            DLNAManager.STOP_ACTION,
            DLNAManager.LOADING_ACTION,
            DLNAManager.ERROR_ACTION,
            DLNAManager.COMPLETION_ACTION
            -> onStateChangeListener?.onStateChange(msg.what, msg.obj)


            DLNAManager.PLAY_PROGRESS_ACTION -> onStateChangeListener?.updateProgress(
                msg.arg1,
                msg.arg2
            )
        }
        super.handleMessage(msg)
    }


}
