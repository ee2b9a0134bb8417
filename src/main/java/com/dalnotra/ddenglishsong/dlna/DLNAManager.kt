/*
 * Wraps the LelinkSourceSDK singleton to cast media to receiver devices: it binds the SDK, browses
 * for devices, connects to one, and then plays, pauses, seeks and stops on it. Three SDK listeners
 * turn browse, connect and playback callbacks into android Message objects, which sendMsg delivers
 * to every registered DLNAHandler, so UI code only adds a handler and reads what, arg1, arg2 and
 * obj. init must run first, because its bind callback installs the listeners only when binding
 * succeeds. mLelinkServiceInfo holds the connected device: onConnect sets it, and disconnect, stop
 * and some errors clear it.
 */
package com.dalnotra.ddenglishsong.dlna

import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.UriUtils
import com.hpplay.sdk.source.api.IBindSdkListener
import com.hpplay.sdk.source.api.IConnectListener
import com.hpplay.sdk.source.api.ILelinkPlayerListener
import com.hpplay.sdk.source.api.LelinkPlayerInfo
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.sdk.source.browse.api.IBrowseListener
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.dalnotra.commonlib.app.BaseApp
import com.dalnotra.commonlib.util.ToastUtil
import com.dalnotra.videoplayerlib.DalnoTraVideoViewManager
import com.dalnotra.videoplayerlib.cache.DalnoTraProxyCacheManager
import java.io.File

object DLNAManager {
    /**
     * Message what codes for device events. MSG_SEARCH_RESULT carries the browsed list in obj.
     * MSG_CONNECT_SUCCESS carries the SDK extra in arg1 and the device in obj. MSG_CONNECT_FAILURE
     * carries a text or null in obj.
     */
    const val MSG_SEARCH_RESULT = 100
    const val MSG_CONNECT_FAILURE = 101
    const val MSG_CONNECT_SUCCESS = 102

    /**
     * Message what codes for playback events from the player listener. PLAY_PROGRESS_ACTION
     * carries the duration in arg1 and the position in arg2; the others carry a text in obj.
     */
    const val PLAY_ACTION = 161
    const val PAUSE_ACTION = 162
    const val STOP_ACTION = 163
    const val LOADING_ACTION = 164
    const val ERROR_ACTION = 165
    const val COMPLETION_ACTION = 166
    const val PLAY_PROGRESS_ACTION = 167
    const val SEEK_COMPLETION_ACTION = 168

    // 播放
    const val PLAY = 0X01
    // 暂停
    const val PAUSE = 0X02
    // 停止
    const val STOP = 0X03
    // 缓冲
    const val BUFFER = 0X04
    // 出错
    const val ERROR = 0X05

    /**
     * Playback state set by the player listener: PLAY on start, PAUSE on pause, and STOP on
     * completion and on stop. BUFFER and ERROR are never assigned in this object.
     */
    var currentState = STOP
        set(value) {
            if (field != value) {
                field = value
            }
        }

    /**
     * Each handler here gets its own Message for every event; onDestroy and release empty the
     * list.
     */
    private var uiHandlers = arrayListOf<DLNAHandler>()
    private var mLelinkServiceInfo: LelinkServiceInfo? = null
    /**
     * Set by onPause and cleared by onStart, onStop and playUrl, so the next playUrl resumes
     * instead of starting new media.
     */
    private var isPause = false
    private var isPlayMirror = false
    // True while a device is connected again after a network error; the next failure ends it.
    private var isReconnecting = false

    // 搜索设备监听，执行startBrowse之后通过该接口返回可链接设备
    private val mIBrowseListener: IBrowseListener = object : IBrowseListener {
        override fun onBrowse(type: Int, lelinkServiceInfos: MutableList<LelinkServiceInfo>?) {
            Log.e("DLNA","-------------->list size : ${lelinkServiceInfos?.size}")
            // A type of -1 is treated as failed authorization; the callback ends without notifying
            // any handler.
            if (type == -1) {
                Log.i("DLNA", "onBrowse: 授权失败")
                return
            }
            // Only logs the uids of the SDK's connect infos; handlers receive the browse list
            // itself, which may be null.
            val list = LelinkSourceSDK.getInstance().connectInfos
            list?.forEach {
                Log.i("DLNA", "onBrowse: ${it.uid}")
            }
            sendMsg(MSG_SEARCH_RESULT, obj = lelinkServiceInfos)
        }
    }

    private val mIConnectListener: IConnectListener = object : IConnectListener {
        override fun onConnect(lelinkServiceInfo: LelinkServiceInfo, extra: Int) {
            Log.i("DLNA", "onConnect:" + lelinkServiceInfo.name)
            // Remembered so that playUrl, stopPlay and isConnectedInfo act on this device; a
            // successful connect also ends any retry cycle.
            mLelinkServiceInfo = lelinkServiceInfo
            isReconnecting = false
            sendMsg(MSG_CONNECT_SUCCESS, extra, 0, lelinkServiceInfo)
        }

        override fun onDisconnect(
            lelinkServiceInfo: LelinkServiceInfo, what: Int, extra: Int
        ) {
            Log.e(
                "DLNA",
                "onDisconnect:" + lelinkServiceInfo.name + " disConnectType:" + what + " extra:" + extra
            )
            // Every disconnect clears the current device before a text is built from the what and
            // extra pair. A pair not matched below leaves msg null, and handlers still get
            // MSG_CONNECT_FAILURE with a null obj.
            mLelinkServiceInfo = null
            var msg: String? = null
            if (what == 212012) {
                msg = lelinkServiceInfo.name.toString() + "等待确认"
            } else if (what == 212000) {
                if (extra == 212001) {
                    msg = lelinkServiceInfo.name.toString() + "连接断开"
                } else if (extra == 212013) {
                    msg = lelinkServiceInfo.name.toString() + "连接拒绝"
                } else if (extra == 212014) {
                    msg = lelinkServiceInfo.name.toString() + "连接超时, 等待确认连接"
                } else if (extra == 212015) {
                    msg = lelinkServiceInfo.name.toString() + "连接黑名单"
                }
            } else if (what == 212010) {
                if (extra == 212011) {
                    msg = lelinkServiceInfo.name.toString() + "局域网设备网络不通"
                    // On these two network errors the same device is connected again, once: a
                    // failure of that retry ends it. connect first disconnects the current
                    // device, which is already null here.
                    isReconnecting = !isReconnecting
                    if (isReconnecting) connect(lelinkServiceInfo)
                } else if (extra == 212018) {
                    msg = lelinkServiceInfo.name.toString() + "收端设备不在线"
                    isReconnecting = !isReconnecting
                    if (isReconnecting) connect(lelinkServiceInfo)
                }
            }
            sendMsg(MSG_CONNECT_FAILURE, obj = msg)
        }
    }

    private val mLELinkPlayerListener: ILelinkPlayerListener = object : ILelinkPlayerListener {
        // Holds the text of the latest error; each onError resets it to null.
        var text: String? = null

        override fun onLoading() {
            sendMsg(LOADING_ACTION, obj = "开始加载")
        }

        override fun onStart() {
            isPause = false
            currentState = PLAY
            sendMsg(PLAY_ACTION, obj = "开始播放")
        }

        override fun onPause() {
            isPause = true
            currentState = PAUSE
            sendMsg(PAUSE_ACTION, obj = "暂停播放")
        }

        override fun onCompletion() {
            sendMsg(COMPLETION_ACTION, obj = "播放完成")
            currentState = STOP
        }

        override fun onStop() {
            // Stopping also clears the pause flag, so a later playUrl starts media afresh rather
            // than resuming.
            isPlayMirror = false
            isPause = false
            currentState = STOP;
            sendMsg(STOP_ACTION, obj = "播放停止")
        }

        override fun onSeekComplete(position: Int) {
            sendMsg(SEEK_COMPLETION_ACTION, obj = "")
        }

        override fun onVolumeChanged(percent: Float) {

        }

        override fun onInfo(what: Int, extra: Int) {
            Log.i("DLNA", "onInfo: $what::::$extra")
        }

        override fun onInfo(what: Int, msg: String) {
            Log.i("DLNA", "onInfo: $what::::$msg")
        }

        override fun onError(what: Int, extra: Int) {
            Log.i("DLNA", "onError what:" + what + " extra:" + extra)
            // Maps the SDK's what and extra codes to a text, and any pair not listed leaves text
            // null. In the first group extra 210002 also stays null, while other unlisted extras
            // there give the unknown text.
            text = null
            if (what == 210000) {
                if (extra == 210001) {
                    text = "文件不存在"
                } else if (extra == 210004) {
                    text = "IM TV不在线"
                } else if (extra != 210002) {
                    if (extra == 210003) {
                        text = "IM不支持的媒体类型"
                    } else {
                        text = "未知"
                    }
                }

            } else if (what == 211000) {
                if (extra == 211001) {
                    text = "不支持镜像"
                } else if (extra == 211002) {
                    text = "镜像权限拒绝"
                } else if (extra == 211004) {
                    text = "设备不支持镜像"
                } else if (extra == 211026) {
                    text = "请输入投屏码"
                }
            } else if (what == 211010) {
                if (extra == 211012) {
                    text = "获取镜像信息出错"
                } else if (extra == 211011) {
                    text = "获取镜像端口出错"
                } else if (extra == 211026) {
                    text = "请输入投屏码"
                } else if (extra == 211027) {
                    text = "投屏码模式不支持抢占"
                }
            } else if (what == 210010) {
                if (extra == 210012) {
                    text = "播放无响应"
                } else if (extra == 211026) {
                    text = "请输入投屏码"
                } else if (extra == 22100) {
                    text = "乐联不支持数据透传,请升级接收端的版本！"
                } else if (extra == 211027) {
                    text = "投屏码模式不支持抢占"
                }
            } else if (what == 210030) {
                if (extra == 210012) {
                    text = "退出 播放无响应"
                }
            } else if (what == 210020) {
                if (extra == 210012) {
                    text = "暂停无响应"
                }
            } else if (what == 210040) {
                if (extra == 210012) {
                    text = "恢复无响应"
                }
            } else if (what == 211005) {
                // In this group the current device is cleared whatever the extra. Only one extra
                // first disconnects it, while mLelinkServiceInfo still refers to it.
                if (extra == 211031) {
                    text = "接收端断开"
                    disConnect(mLelinkServiceInfo)
                } else if (extra == 211030) {
                    text = "镜像被抢占"
                }
                mLelinkServiceInfo = null
            } else if (what == 211020) {
                if (extra == 211036) {
                    text = "镜像网络断开"
                }
            }
            sendMsg(ERROR_ACTION, obj = text)
        }

        /**
         * 进度回调
         */
        override fun onPositionUpdate(duration: Long, position: Long) {
            // Duration and position are narrowed from Long to Int to fit arg1 and arg2, so values
            // beyond the Int range would wrap.
            sendMsg(PLAY_PROGRESS_ACTION, duration.toInt(), position.toInt())
        }
    }

    fun init() {
        try {
            // Binding reports its result asynchronously. The listeners are installed only after a
            // true callback, debug mode is turned off in both cases, and any throwable from
            // bindSdk is caught and dropped.
            LelinkSourceSDK.getInstance().bindSdk(BaseApp.getContext(), "YOUR_APP_ID", "YOUR_APP_SECRET", object : IBindSdkListener {
                override fun onBindCallback(b: Boolean) {
                    Log.e("onBindCallback", "--------->" + b);
                    if (b) {
                        initSDKStatusListener()
                    }
                    LelinkSourceSDK.getInstance().setDebugMode(false);
                }
            })
        } catch (e: Throwable) {
        }
    }

    /**
     * Registers the three listeners on the SDK singleton; until this runs, no browse, connect or
     * playback callback reaches the handlers.
     */
    internal fun initSDKStatusListener() {
        LelinkSourceSDK.getInstance().let {sdk->
            sdk.setBrowseResultListener(mIBrowseListener)
            sdk.setConnectListener(mIConnectListener)
            sdk.setPlayListener(mLELinkPlayerListener)
        }
    }

    /**
     * Stops playback, then disconnects and forgets the current device, so playUrl does nothing
     * until a connect succeeds again.
     */
    fun stopPlay() {
        val instance = LelinkSourceSDK.getInstance()
        instance.stopPlay()
        disConnect(mLelinkServiceInfo)
        mLelinkServiceInfo = null
    }

    fun seek(progress: Int) {
        val instance = LelinkSourceSDK.getInstance()
        instance.seekTo(progress)
    }

    /**
     * While no device is connected the call is ignored. A paused session resumes without using url
     * or startPosition; otherwise new media is started.
     */
    fun playUrl(url: String, startPosition: Int) {
        if (mLelinkServiceInfo != null) {
            if (isPause) {
                isPause = false
                LelinkSourceSDK.getInstance().resume()
            } else {
                // Looks up the proxy cache's file for url. A path that exists and does not end in
                // .download is played locally, so a finished cached copy goes to the device
                // instead of the network url. Example: an existing cached file ending in .mp4
                // gives useLocal true, while a partial file ending in .download gives false and
                // the url is sent.
                val path = DalnoTraVideoViewManager.proxyCacheManager.getVideoCacheProxy(BaseApp.mApp, DalnoTraProxyCacheManager.VIDEO_PROXY)
                    ?.getCacheFile(url)?.path
                val useLocal = path != null && !path.isNullOrEmpty() && File(path).exists() && !path.endsWith(".download")
                Log.i("DLNA", "dlna play $url local $path useLocal $useLocal")
                val instance = LelinkSourceSDK.getInstance()
                val info = LelinkPlayerInfo()
                if (useLocal) {
                    // From Android Q the local file is handed over as a Uri built by
                    // UriUtils.file2Uri; older versions pass the raw path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        info.setLoaclUri(UriUtils.file2Uri(File(path)))
                    } else {
                        info.setLocalPath(path);
                    }
                } else {
                    info.setUrl(url);
                }
                info.setType(102)
                info.setStartPosition(startPosition)
                instance.startPlayMedia(info);
            }
        }
    }


    /**
     * Only asks the SDK to pause; isPause and currentState change when onPause arrives.
     */
    fun pause() {
        val sdk = LelinkSourceSDK.getInstance()
        sdk.pause()
    }

    fun resume() {
        val sdk = LelinkSourceSDK.getInstance();
        sdk.resume();
    }

    /**
     * Handlers are removed before stopPlay, so the stop callbacks that follow reach no handler.
     * Exceptions are caught and dropped.
     */
    fun onDestroy() {
        try {
            uiHandlers.clear()
            stopPlay()
        } catch (e: Exception) {
        }

    }

    /**
     * Unlike onDestroy, this unbinds the SDK without disconnecting, and it leaves
     * mLelinkServiceInfo as it was.
     */
    fun release() {
        try {
            uiHandlers.clear()
            val instance = LelinkSourceSDK.getInstance();
            instance.stopPlay()
            instance.unBindSdk();
        } catch (e: Exception) {
        }

    }

    fun setVolume(progress: Int) {
        LelinkSourceSDK.getInstance().setVolume(progress)
    }

    // 搜索开始10秒后自动停止搜索
    private val mHandler = Handler()
    private val delayRunnable: Runnable = object : Runnable {
        override fun run() {
            stopBrowse()
        }
    }

    /**
     * Removing the pending stop first restarts the ten-second window on each call. Example: calls
     * at 0s and 6s stop browsing at 16s, not at 10s.
     */
    fun startBrowse() {
        mHandler.removeCallbacks(delayRunnable)
        LelinkSourceSDK.getInstance().startBrowse()
        mHandler.postDelayed(delayRunnable, 10 * 1000)
    }


    // 停止搜索设备
    fun stopBrowse() {
        LelinkSourceSDK.getInstance().stopBrowse()
    }

    // 断开指定设备的连接
    fun disConnect(info: LelinkServiceInfo?) {
        if (info != null) {
            LelinkSourceSDK.getInstance().disConnect(info)
        }
    }

    /**
     * 断开当前设备后连接指定设备，结果通过IConnectListener回调
     */
    fun connect(serviceInfo: LelinkServiceInfo) {
        // Passing the device that is already connected disconnects it and then connects it again;
        // the outcome arrives through mIConnectListener.
        disConnect(mLelinkServiceInfo)
        LelinkSourceSDK.getInstance().connect(serviceInfo)
    }

    fun isConnectedInfo(serviceInfo: LelinkServiceInfo): Boolean {
        // Returns false when nothing is connected. Otherwise it matches by uid when the connected
        // device has one, else by both ip and name.
        return if (mLelinkServiceInfo == null) {
            false
        } else isEquals(serviceInfo, mLelinkServiceInfo!!)
    }

    fun addDLNAHelper(handler: DLNAHandler) {
        uiHandlers.add(handler)
    }

    fun removeDLNAHelper(handler: DLNAHandler) {
        uiHandlers.remove(handler)
    }

    private fun showMsg(msg: String) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.show(msg)
        }
    }

    private fun isEquals(selectInfo: LelinkServiceInfo, info: LelinkServiceInfo): Boolean {
        try {
            // Equal non-empty uids decide a match. Otherwise the check falls through to ip and
            // name, even when both uids are present and differ.
            if (!info.uid.isNullOrEmpty() && info.uid == selectInfo.uid) {
                return true
            }
            // 无uid时按ip和名称匹配
            if (!info.ip.isNullOrEmpty() && info.ip == selectInfo.ip) {
                if (!info.name.isNullOrEmpty() && info.name == selectInfo.name) {
                    return true
                }
            }
        } catch (e: Exception) {
            // An exception during the comparison is logged and counts as no match.
            Log.w("DLNA", e)
            return false
        }

        return false
    }

    /**
     * Parameters left null keep the Message defaults: 0 for what, arg1 and arg2, and null for obj.
     * A fresh Message is obtained for each handler because a Message can be sent only once.
     */
    private fun sendMsg(what: Int? = null, arg1: Int? = null, arg2: Int? = null, obj: Any? = null) {
        uiHandlers.forEach {
            val message = Message.obtain()
            if (what != null) message.what = what
            if (arg1 != null) message.arg1 = arg1
            if (arg2 != null) message.arg2 = arg2
            if (obj != null) message.obj = obj
            it.sendMessage(message)
        }
    }

}
