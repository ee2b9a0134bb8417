/*
 * Starts third-party services only once the user agreement flag is set: ads, Bugly crash
 * reporting, TalkingData and UMeng analytics, then DLNA. App.onCreate calls init in the main
 * process only. crash and report are public static methods, so they can also be called directly.
 */
package com.dalnotra.ddenglishsong

import android.app.Application
import android.content.Context
import android.util.Log

import com.dalnotra.ddenglishsong.dlna.DLNAManager
import com.dalnotra.ddenglishsong.util.AppUtils
import com.dalnotra.ddenglishsong.util.ChannelUtil
import com.dalnotra.ddenglishsong.util.MYAdUtil
import com.dalnotra.ddenglishsong.util.Preferences
import com.tencent.bugly.Bugly
import com.tencent.bugly.crashreport.CrashReport
import com.tendcloud.tenddata.TCAgent
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

import kotlin.jvm.JvmStatic

/**
 * 模块初始化
 */
object Initialization {

    const val TAG = "InitHelper"

    private const val PV = "application"

    @JvmStatic
    fun init(application: Application) {
        // When the flag is false, this call starts none of the SDKs below.
        val agreement = Preferences.getPreferences().getBooleanByKey("key_user_agreement")
        if (agreement) {
            MYAdUtil.init(application)
            crash(application)
            report(application)
            DLNAManager.init()
        }
    }

    @JvmStatic
    fun crash(context: Context) {
        try {
            val appId = "YOUR_BUGLY_APP_ID"
            val packageName = context.packageName
            val processName = AppUtils.getProcessName(android.os.Process.myPid())
            val strategy: CrashReport.UserStrategy = CrashReport.UserStrategy(context)
            //设置App的渠道号
            strategy.setAppChannel(ChannelUtil.getChannel())
            strategy.setAppVersion("2.2.5")
            //设置判断当前进程是否为主进程
            strategy.setUploadProcess(processName == null || processName == packageName)
            CrashReport.setIsDevelopmentDevice(context, false);
            Bugly.init(context, appId, false, strategy)
        } catch (e: Exception) {
            // Failures are logged rather than thrown. An exception with a null message logs
            // nothing.
            e.message?.let { Log.e("InitHelper", it) }
        }
    }

    @JvmStatic
    fun report(context: Context) {
        val channelId = ChannelUtil.getChannel(context)
        TCAgent.LOG_ON = false
        //TD Analytics
        TCAgent.init(context, "YOUR_TALKINGDATA_APP_ID", channelId)
        //UMeng Analytics
        UMConfigure.setLogEnabled(false)
        UMConfigure.setProcessEvent(true)
        // UMeng is told not to catch uncaught exceptions, which leaves them to the other crash
        // handlers.
        MobclickAgent.setCatchUncaughtExceptions(false)
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", channelId, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    }

}
