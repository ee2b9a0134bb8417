/*
 * Extends BaseCommonActivity with page tracking and network-loss alerts. When the pv passed in is
 * not empty, onResume and onPause report page start and end through TrackUtil. initView registers
 * a network watcher unless registerNetworkChange() is overridden to return false. The watcher is a
 * ConnectivityManager callback on API 21 and up, or a CONNECTIVITY_ACTION receiver below that.
 * Both paths call showNetWorkErrorDialog, which uses isShowDialog to avoid stacking dialogs, and
 * onDestroy unregisters whichever watcher was set up.
 */
package com.dalnotra.ddenglishsong.base

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.dalnotra.commonlib.base.activity.BaseCommonActivity
import com.dalnotra.commonlib.base.mvp.MvpView
import com.dalnotra.commonlib.base.mvp.Presenter
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.util.TrackUtil
import com.dalnotra.ddenglishsong.view.NetErrorDialog

abstract class BaseActivity<P : Presenter<out MvpView>, VB : ViewBinding>(pv: String = "") :
    BaseCommonActivity<P, VB>() {

    /**
     * 当前页面的pv信息
     */
    var pv = ""

    /**
     * Set only on API 21 and up, so on the receiver path it stays null and onDestroy skips
     * unregisterNetworkCallback.
     */
    var connectivityManager: ConnectivityManager? = null
    /**
     * True from the moment a dialog is shown until its dismiss listener clears it; both watchers
     * check it before showing another.
     */
    var isShowDialog = false
    /**
     * The receiver is registered only on the pre-21 path, so this flag keeps onDestroy from
     * unregistering a receiver that was never added.
     */
    private var isReceiverRegistered = false

    /**
     * Properties and init blocks run in textual order, so this runs after pv = "" and leaves the
     * constructor value in place.
     */
    init {
        this.pv = pv
    }

    var netErrorDialog: NetErrorDialog? = null

    /**
     * 当前的网络状态是否联通的标记
     */
    protected var isNetConnected = true

    override fun initView() {
        if (showErrorView()) {
            setNetErrorViewImg(R.drawable.icon_net_error)
            setNetErrorViewText(R.string.default_net_error)
        }

        // Returning false from registerNetworkChange skips all watching, leaving
        // connectivityManager null and no receiver registered.
        if (registerNetworkChange()) {
            initNetworkChange()
        }
    }

    override fun onResume() {
        super.onResume()
        // Start and end both test the same pv, so each tracked page gets a matching start and end
        // pair.
        if (!TextUtils.isEmpty(pv)) {
            TrackUtil.onPageStart(this, pv);
        }
    }

    override fun onPause() {
        super.onPause()
        if (!TextUtils.isEmpty(pv)) {
            TrackUtil.onPageEnd(this, pv);
        }
    }

    protected open fun registerNetworkChange(): Boolean {
        return true;
    }

    fun initDefaultTitle(title: String) {
        mMYTopBarLeftBackImage.setImageResource(R.drawable.icon_title_back);
        mMYTopBar.setBackgroundResource(R.drawable.shape_title_bg);
        mMYTopBarTitle.setText(title);
        mMYTopBarTitle.setTextSize(20f);
        mMYTopBarTitle.setTextColor(ContextCompat.getColor(this, R.color.color_6D3F02));
        mMYTopBarLeftBackImage.setOnClickListener(fun(_: View) {
            onBackPressed();
        });
        // Replaces the back image's layout params entirely with wrap-content and a zero start
        // margin, discarding whatever params it had before.
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.marginStart = 0;
        mMYTopBarLeftBackImage.layoutParams = params;
    }

    /**
     * 显示网络错误的dialog
     */
    protected fun showNetWorkErrorDialog() {
        // A new dialog is built on every call; only the isShowDialog flag, not this reference,
        // prevents a second one from appearing.
        netErrorDialog = NetErrorDialog(this)
        // If the flag is set or another activity is on top, the new dialog is created but never
        // shown, and the flag stays as it was.
        if (!isShowDialog && isActivityTop) {
            netErrorDialog?.show()
            isShowDialog = true
        }
        // Dismissal resets the flag so the next network loss can alert again.
        netErrorDialog?.setOnDismissListener(fun(_: DialogInterface) {
            isShowDialog = false
        })
    }

    var receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // 监听网络连接，包括wifi和移动数据的打开和关闭,以及连接上可用的连接都会接到监听
            if (intent.action
                    .equals(ConnectivityManager.CONNECTIVITY_ACTION, ignoreCase = true)
            ) {
                //获取ConnectivityManager
                val connectivityManager = context
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                //获取当前网络是否连接，无可用网络时视为未连接
                val connected = connectivityManager.activeNetworkInfo?.isConnected ?: false
                // A null activeNetworkInfo counts as disconnected, so losing every network (for
                // example, airplane mode) gives connected = false and shows the dialog; this runs
                // on every matching broadcast, not just on transitions.
                if (!connected && !isShowDialog) {
                    showNetWorkErrorDialog()
                }
            }
        }
    }

    private fun initNetworkChange() {
        // API 26+ follows only the default network; 21–25 registers for an unmodified request, so
        // callbacks come for every network matching it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            connectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager?.registerDefaultNetworkCallback(networkCallback)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            connectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val builder = NetworkRequest.Builder()
            val request = builder.build()
            connectivityManager?.registerNetworkCallback(request, networkCallback)
        } else {
            // Registered on the application context, so it must be removed in onDestroy or it
            // outlives this activity.
            val intentFilter = IntentFilter()
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            application.registerReceiver(receiver, intentFilter)
            isReceiverRegistered = true
        }
    }

    /**
     * Lazy, so the same instance is registered and later unregistered; onDestroy's ?. call skips
     * evaluating it when connectivityManager is null.
     */
    val networkCallback: ConnectivityManager.NetworkCallback by lazy {
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                isNetConnected = true
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                // Alerts only on the change from connected to lost; network callbacks do not run
                // on the main thread, so the dialog is posted with runOnUiThread.
                if (isNetConnected) {
                    runOnUiThread { showNetWorkErrorDialog() }
                }
                // Cleared after the check, so repeated onLost calls without an onAvailable in
                // between produce a single dialog.
                isNetConnected = false
            }
        }
    }

    /**
     * 判断当前的Activity是否时Top
     */
    private val isActivityTop: Boolean
        get() {
            // Takes the first entry of a one-task query, which assumes the list is not empty, then
            // matches the top activity's class name against this exact runtime class.
            val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
            val cn = activityManager.getRunningTasks(1)[0].topActivity
            return cn?.className == this.javaClass.name
        }

    override fun onDestroy() {
        super.onDestroy()
        connectivityManager?.unregisterNetworkCallback(networkCallback)
        if (isReceiverRegistered) {
            application.unregisterReceiver(receiver)
            isReceiverRegistered = false
        }
    }
}
