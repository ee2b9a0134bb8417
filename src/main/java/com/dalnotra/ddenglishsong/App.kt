/*
 * Sets up the application at startup. Refresh-layout defaults are registered at construction.
 * onCreate first gives WebView a separate data directory in non-main processes, then stops unless
 * it is running in the main process. Only the main process goes on to install crash handling,
 * routing, consent-gated SDKs, lifecycle callbacks, analytics, Retrofit, the video cache proxy and
 * the local database, in that order. The main process name is looked up through ActivityManager
 * and cached in appProcessName.
 */
package com.dalnotra.ddenglishsong

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.webkit.WebView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.CrashUtils
import com.dalnotra.commonlib.app.BaseApp
import com.dalnotra.ddenglishsong.api.RetrofitHelper
import com.dalnotra.ddenglishsong.db.LocalDatabaseHelper
import com.dalnotra.ddenglishsong.impl.ActivityLifecycleCallbacksImpl
import com.dalnotra.ddenglishsong.util.AnalyticUtil
import com.dalnotra.ddenglishsong.util.LoadedApkHuaWei
import com.dalnotra.ddenglishsong.util.StorageUtils
import com.dalnotra.ddenglishsong.util.StringUtil
import com.dalnotra.videoplayerlib.DalnoTraVideoViewManager
import com.dalnotra.videoplayerlib.cache.CacheConfig
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class App : BaseApp() {
    private var appProcessName: String? = null

    /**
     * Runs when the Application object is constructed, before onCreate, so every
     * SmartRefreshLayout created later uses these defaults.
     */
    init {
        SmartRefreshLayout.setDefaultRefreshInitializer(AppRefreshInitializer)
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(AppRefreshHeaderCreator)
        SmartRefreshLayout.setDefaultRefreshFooterCreator(AppRefreshFooterCreator)
    }

    override fun onCreate() {
        super.onCreate()
        // Done before the process check so that secondary processes also get their own WebView
        // data directory.
        configWebViewCacheDirWithAndroidP()
        val context: Context = this
        val appProcess = checkProcess(context)
        // Secondary processes stop here with none of the setup below, and so does the case where
        // the current process name can't be found.
        if (!appProcess) {
            return
        }
        this.initCrash()
        //ARouter 初始化
        ARouter.init(this)
        Initialization.init(this)
        registerActivityLifecycleCallbacks(ActivityLifecycleCallbacksImpl())
        LoadedApkHuaWei.hookHuaWeiVerifier(this)
        AnalyticUtil.init(this)
        //retrofit
        RetrofitHelper.init(context)
        DalnoTraVideoViewManager.apply {
            //调试需要日志
            showLog = true
            //创建并设置缓存代理
            val movies = StorageUtils.getFileDirectory(context, "Movies")
            movies?.let {
                // The limit is 1024·1024·1024 + 512·1024·1024 = 1,610,612,736 bytes, i.e. 1.5 GiB.
                // The proxy is skipped when the Movies directory comes back null.
                this.initVideoCacheProxy(CacheConfig(
                        movies,
                        1024L * 1024L * 1024L + 1024L * 1024L * 512L))
            }
        }
        LocalDatabaseHelper.init(context)
    }

    private fun initCrash() {
        CrashUtils.init(AppCrashListener)
    }

    private fun checkProcess(context: Context): Boolean {
        return if ("com.lorvevia.english" == getCurProcessName(context)) {
            true
        } else {
            false
        }
    }

    private fun getCurProcessName(context: Context): String? {
        // Only a found name is cached. A null result isn't stored, so a later call repeats the
        // lookup.
        this.appProcessName?.let {
            return it
        }
        val pid = android.os.Process.myPid()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcessInfos = activityManager.runningAppProcesses

        if (runningAppProcessInfos != null) {
            for (appProcess in runningAppProcessInfos) {
                if (appProcess.pid == pid) {
                    appProcessName = appProcess.processName
                    return appProcessName
                }
            }
        }
        return null
    }

    private fun configWebViewCacheDirWithAndroidP() {
        // Any exception here, including one from the process lookup, is swallowed, so startup
        // continues without the suffix.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val processName = getProcessName(this)
                // From Android P on, processes can't share one WebView data directory, so each
                // non-main process gets a suffix built from its name and ".webview".
                if (!"com.lorvevia.english".equals(processName)) {
                    WebView.setDataDirectorySuffix(StringUtil.getString(processName, ".webview"))
                }
            }
        } catch (ignored: Exception) {

        }
    }

    private fun getProcessName(context:Context):String? {
        val bm = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val procInfos = bm.getRunningAppProcesses()
        for (processInfo in procInfos) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName
            }
        }
        return null
    }
}
