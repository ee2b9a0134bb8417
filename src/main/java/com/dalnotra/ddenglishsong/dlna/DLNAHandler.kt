package com.dalnotra.ddenglishsong.dlna

import android.os.Handler
import android.os.Message
import android.util.Log
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.dalnotra.ddenglishsong.dlna.listener.OnStateChangeListener

/**
 * Binds to the creating thread's Looper, so construct it on a thread that has one; listener
 * callbacks run there.
 */
class DLNAHandler(private val onStateChangeListener: OnStateChangeListener?) : Handler() {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            // browse results
            100 -> try {
                val listFinal: List<LelinkServiceInfo>?
                if (msg.obj != null && onStateChangeListener != null) {
                    // A non-list obj throws here and is reported as null below.
                    listFinal = msg.obj as List<LelinkServiceInfo>?
                    onStateChangeListener.updateBrowse(listFinal)
                }
            } catch (e: Exception) {
                Log.e(TAG, e.toString())
                onStateChangeListener?.updateBrowse(null) //出错，返回空
            }

            // state changes forwarded to the listener
            101,
            102,
            161,
            162,
            163,
            164,
            165,
            166
            -> onStateChangeListener?.onStateChange(msg.what, msg.obj)


            167 -> onStateChangeListener?.updateProgress(
                msg.arg1,
                msg.arg2
            )
        }
        super.handleMessage(msg)
    }


}
