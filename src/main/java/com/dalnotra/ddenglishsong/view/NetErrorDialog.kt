/*
 * Shows a no-network dialog whose cancel button closes it and whose confirm button opens the
 * system Wi-Fi settings while leaving the dialog open. Outside touches don't close it, though back
 * still can.
 */
package com.dalnotra.ddenglishsong.view

import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.databinding.DialogNetErrorBinding

/**
 *没网弹窗
 */
class NetErrorDialog(context: Context) : Dialog(context) {
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_net_error,null)
        val binding = DialogNetErrorBinding.bind(view)
        window?.setBackgroundDrawable(BitmapDrawable())
        setCanceledOnTouchOutside(false)
        binding.wifiCancelBtn.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        binding.wifiConfirmBtn.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                try {
                    try {
                        val intent = Intent()
                        // First tries the settings app's Wi-Fi screen by explicit component; if
                        // that throws, it falls back to the public WIFI_SETTINGS action, and if
                        // that also fails, the Throwable catch leaves the tap with no effect.
                        intent.component = ComponentName("com.android.settings", "com.android.settings.wifi.WifiSettings")
                        context.startActivity(intent)
                    }catch (e:Exception){
                        val intent = Intent("android.settings.WIFI_SETTINGS");
                        context.startActivity(intent)
                    }
                }catch (t:Throwable){
                }
            }
        })
        setContentView(view)
    }
}
