/*
 * Shared helpers for the app: it sorts target URLs by prefix into integer type codes, routes only
 * web and yterge links, opens a web page activity and installs a downloaded APK through a view
 * intent. It also checks whether a context's activity is gone, formats millisecond durations as
 * hours and minutes, and decides from two stored preference counts whether sensitive content may
 * play. The members hold no state of their own. parseTargetUrlForNew acts on parseBannerUrl's type
 * codes, and the time and sensitivity helpers read Constants and Preferences.
 */
package com.dalnotra.ddenglishsong.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.dalnotra.commonlib.util.ToastUtil
import com.dalnotra.ddenglishsong.app.SensitiveStatus
import com.dalnotra.ddenglishsong.constant.Constants
import com.dalnotra.ddenglishsong.ui.mine.web.WebActivity
import java.io.File

object Utility {
    const val ERGEDD_SCHEME = "ergedd://"
    const val ENGLISH_SCHEME = "ddeng://"
    const val HTTP_TYPE_HEAD = "http://"
    const val HTTPS_TYPE_HEAD = "https://"
    const val ERGEDD_VIDEO_PLAYLIST_TYPE_HEAD = "ergedd://VideoPlaylist/"
    const val ERGEDD_VIDEO_TYPE_HEAD = "ergedd://Video/"
    const val DOWNLOAD_TYPE_HEAD = "download://"
    const val ERGEDD_MARKET = "market://"
    const val YTERGE_SCHEME = "yterge://"
    const val EMPTY_SCHEME = "ergedd://empty"

    /**
     * These are the type codes returned by parseBannerUrl. NULL_TYPE covers both a null URL and
     * any prefix that is not recognised.
     */
    const val NULL_TYPE = 20
    const val HTTP_TYPE = 21
    const val ERGEDD_VIDEO_PLAYLIST_TYPE = 22
    const val ERGEDD_VIDEO_TYPE = 23
    const val DOWNLOAD_TYPE = 24
    const val ERGEDD_ROUTER = 25
    const val MARKET_TYPE = 26
    const val YTERGE_TYPE = 27

    /**
     * 返回当前的敏感内容的播放状态
     */
    val sensitiveStatus: Long
        get() {
            // A limit of 0 turns the check off. Otherwise, with a limit of 5, a play count of 5 or
            // more gives UN_SHOW and a count of 4 gives SHOW. Any exception while reading
            // preferences falls through to SHOW.
            try {
                val sensitiveLimitCount = Preferences.getPreferences().sensitiveLimit
                val playCount = Preferences.getPreferences().localVideoPlayCount
                if (sensitiveLimitCount != 0L && playCount >= sensitiveLimitCount) {
                    return SensitiveStatus.UN_SHOW
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return SensitiveStatus.SHOW
        }

    /**
     * 解析是否为可跳转自定义链接
     */
    fun parseBannerUrl(url: String?): Int {
        if (url == null) {
            return NULL_TYPE
        }
        if (url.startsWith(HTTP_TYPE_HEAD)) {
            return HTTP_TYPE
        }
        if (url.startsWith(HTTPS_TYPE_HEAD)) {
            return HTTP_TYPE
        }
        if (url.startsWith(DOWNLOAD_TYPE_HEAD)) {
            return DOWNLOAD_TYPE
        }
        if (url.startsWith(ERGEDD_VIDEO_PLAYLIST_TYPE_HEAD)) {
            return ERGEDD_VIDEO_PLAYLIST_TYPE
        }
        if (url.startsWith(ERGEDD_VIDEO_TYPE_HEAD)) {
            return ERGEDD_VIDEO_TYPE
        }
        if (url.startsWith(ERGEDD_SCHEME) || url.startsWith(ENGLISH_SCHEME)) {
            return ERGEDD_ROUTER
        }
        if (url.startsWith(ERGEDD_MARKET)) {
            return MARKET_TYPE
        }
        return if (url.startsWith(YTERGE_SCHEME)) {
            YTERGE_TYPE
        } else NULL_TYPE
    }

    /**
     * 安装APK
     *
     * @param context
     * @param apkPath
     */
    fun installAPK(context: Context, apkPath: String?) {
        try {
            // A null or unusable path, or a file outside the FileProvider's configured paths,
            // throws and ends in the catch below without starting anything.
            val apkFile = File(apkPath)
            val intent = Intent(Intent.ACTION_VIEW)
            // NEW_TASK lets a context that is not an Activity start the installer.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // 高版本通过 FileProvider 共享安装包的 Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val uri = FileProvider.getUriForFile(
                    context,
                    context.packageName + ".fileprovider",
                    apkFile
                )
                // The installer needs this read grant to open the content Uri. The authority must
                // match a provider declared as the package name plus ".fileprovider".
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.setDataAndType(uri, "application/vnd.android.package-archive")
            } else {
                intent.setDataAndType(
                    Uri.fromFile(File(apkPath)),
                    "application/vnd.android.package-archive"
                )
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 解析是否为可跳转自定义链接,最新的逻辑
     */
    fun parseTargetUrlForNew(activity: Activity?, targetUrl: String?) {
        // Only HTTP(S) and yterge links are routed. Every other type, including the ergedd router,
        // video, playlist, download and market types, shows the upgrade toast.
        when (parseBannerUrl(targetUrl)) {
        // 忽略/空链接
            NULL_TYPE -> ToastUtil.show("当前版本不支持查看此内容，请升级到最新版本吧~")
            HTTP_TYPE, YTERGE_TYPE -> UrlUtil.gotoRouter(targetUrl)
            else -> ToastUtil.show("当前版本不支持查看此内容，请升级到最新版本吧~")
        }


    }


    /**
     * 跳转到网页
     *
     * @param url 网页地址
     */

    @JvmStatic
    fun goWebPage(context: Context, url: String?, title: String?) {
        WebActivity.start(context, url, title)
    }

    /**
     * A null context counts as finished, and a context that is not an Activity always counts as
     * alive. isDestroyed is consulted only on API 17 and later.
     */
    @JvmStatic
    fun isActivityFinished(context: Context?): Boolean {
        if (context == null) {
            return true
        }
        if (context is Activity) {
            if (context.isFinishing) {
                return true
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (context.isDestroyed) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * @param time 单位为ms
     * @return eg: 00:00
     */

    @JvmStatic
    fun convertLongTimeToString(time: Long): String {
        // Minutes are taken modulo 60 but hours are not wrapped, so 1 hour 5 minutes gives "01:05"
        // and 100 hours gives three hour digits. Leftover seconds are dropped.
        val stringBuilder = StringBuilder()
        val minutes = time / Constants.MIN_TIME % 60
        val hours = time / Constants.HOUR_TIME
        if (hours < 10) {
            stringBuilder.append("0")
        }

        stringBuilder.append(hours)
        stringBuilder.append(":")
        if (minutes < 10) {
            stringBuilder.append("0")
        }
        stringBuilder.append(minutes)

        return stringBuilder.toString()
    }

    /**
     * Unlike goWebPage, this swallows any exception thrown while starting WebActivity.
     */
    @JvmStatic
    fun toWebPage(context: Context?, url: String?, title: String?) {
        try {
            WebActivity.start(context, url, title)
        } catch (e: Exception) {
        }
    }

    /**
     * 是否已登录
     */
    @JvmStatic
    fun isLogin(): Boolean {
        return false
    }

}
