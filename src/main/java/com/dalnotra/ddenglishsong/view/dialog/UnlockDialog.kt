package com.dalnotra.ddenglishsong.view.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.dalnotra.ddenglishsong.app.isNoWifiFirstShow

/**
 * 家长确认弹窗: the parent confirms before playing on mobile data, deleting cached videos or
 * leaving the rest screen. Confirm runs the listener; cancel does nothing.
 */
object UnlockDialog {

    const val TYPE_DEFAULT = 0
    const val TYPE_NO_WIFI = 1
    const val TYPE_DELETE = 2

    fun show(context: Context, type: Int = TYPE_DEFAULT, listener: View.OnClickListener) {
        val message = when (type) {
            TYPE_NO_WIFI -> "非 WiFi 播放将产生流量费用！"
            TYPE_DELETE -> "删除后需联网才能重新观看"
            else -> null
        }
        val dialog = AlertDialog.Builder(context)
            .setTitle("请确认您是家长")
            .setMessage(message)
            .setNegativeButton("取消", null)
            .setPositiveButton("确认", null)
            .create()
        dialog.setOnShowListener {
            val confirm = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            confirm.setOnClickListener {
                dialog.dismiss()
                // Once a parent allowed mobile data, it is not asked again in this run.
                if (type == TYPE_NO_WIFI) isNoWifiFirstShow = false
                listener.onClick(it)
            }
        }
        dialog.show()
    }
}
