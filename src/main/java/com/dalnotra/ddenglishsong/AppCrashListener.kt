/*
 * Crash callback registered by App: it adds an extra header to the crash info, logs it at error
 * level, then relaunches the app.
 */
package com.dalnotra.ddenglishsong

import android.util.Log

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.CrashUtils

/**
 * 应用发生异常时的监听
 */
internal object AppCrashListener : CrashUtils.OnCrashListener {

    override fun onCrash(crashInfo: CrashUtils.CrashInfo) {
        //添加额外信息
        crashInfo.addExtraHead("extraKey", "extraValue")
        Log.e("error", crashInfo.toString())
        //重启当前程序
        AppUtils.relaunchApp()
    }
}
