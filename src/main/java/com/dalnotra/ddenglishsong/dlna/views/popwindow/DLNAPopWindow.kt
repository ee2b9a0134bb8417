/*
 * Side popup that lists the cast devices found by DLNAManager and lets the user connect to one.
 * Without Wi-Fi it shows setup hints and a shortcut to the Wi-Fi settings instead. showAsEnd
 * registers a network callback, shows the window at the end edge and starts a timed browse, and
 * dismiss unregisters that callback. Browse results reach the adapter through the listener
 * registered with DLNAManager in init. Wi-Fi changes flow through setWifiConnect into
 * onWifiStatusChanged, which switches the title and the visible views.
 */
package com.dalnotra.ddenglishsong.dlna.views.popwindow

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.NetworkUtils
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.dalnotra.commonlib.base.recycler.DefaultAdapter
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.databinding.PopwindowDlnaBinding
import com.dalnotra.ddenglishsong.dlna.DLNAHandler
import com.dalnotra.ddenglishsong.dlna.DLNAManager
import com.dalnotra.ddenglishsong.dlna.listener.OnStateChangeListener
import com.dalnotra.ddenglishsong.ui.dlnahelper.DlnaHelperActivity

class DLNAPopWindow(val context: Context) : PopupWindow(context) {
    /**
     * Set in showAsEnd so that dismiss can unregister the callback. It is null before the first
     * show and after each dismiss.
     */
    private var mConnectivityManager: ConnectivityManager? = null
    /**
     * Last known Wi-Fi state. setWifiConnect compares against it so the layout is redrawn only on
     * a real change.
     */
    private var wifiConnect = false
    private var deviceAdapter = DLNADeviceAdapter()

    /**
     * Runs the browse timeout. A Handler built with no arguments binds to the looper of the thread
     * that creates the popup.
     */
    private val handler = Handler()

    /**
     * Both events re-read the Wi-Fi state instead of inspecting the network argument, because any
     * network change may flip it.
     */
    private val netWorkCallBack = object : ConnectivityManager.NetworkCallback() {

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            setWifiConnect(NetworkUtils.isWifiConnected())
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            setWifiConnect(NetworkUtils.isWifiConnected())
        }
    }

    private val mOnStateChangeListener = object : OnStateChangeListener() {
        override fun updateBrowse(list: List<LelinkServiceInfo>?) {
            // A null or empty result is ignored, so the list keeps the last non-empty device set
            // instead of clearing.
            if(list.isNullOrEmpty()) {
                return
            }
            deviceAdapter.setDataList(list)
        }
    }

    /**
     * Inflated at construction, because init dereferences it with !! when setting the content
     * view.
     */
    private var mbinding: PopwindowDlnaBinding? = PopwindowDlnaBinding.inflate(LayoutInflater.from(context))

    init {
        isClippingEnabled = false
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.MATCH_PARENT
        contentView = mbinding!!.root
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        animationStyle = R.style.DlnaPopupWindowAnimation
        isOutsideTouchable = true
        // The window is not focusable, so input still reaches the screen behind it. Touches
        // outside the window can close it.
        isFocusable = false
        // The layout starts from the current Wi-Fi state, since no callback may arrive.
        wifiConnect = NetworkUtils.isWifiConnected()
        onWifiStatusChanged(wifiConnect)
        mbinding?.ivArrow?.setOnClickListener {
            dismiss()
        }
        mbinding?.tvSetWifi?.setOnClickListener {
            val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
            context.startActivity(intent)
        }
        mbinding?.tvManual?.setOnClickListener {
            context.startActivity(Intent(context, DlnaHelperActivity::class.java))
        }
        mbinding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        mbinding?.recyclerView?.adapter = deviceAdapter
        deviceAdapter.setOnItemClickListener(object: DefaultAdapter.OnRecyclerViewItemClickListener<LelinkServiceInfo> {
            override fun onItemClick(view: View, viewType: Int, data: LelinkServiceInfo?, position: Int) {
                data?.let {
                    // Tapping a device that is already connected does nothing. Otherwise the popup
                    // connects, refreshes the icons and closes.
                    if(!DLNAManager.isConnectedInfo(it)) {
                        DLNAManager.connect(it)
                        deviceAdapter.notifyDataSetChanged()
                        dismiss()
                    }
                }
            }
        })

        // Browse updates from DLNAManager arrive through this wrapped listener and fill the
        // adapter.
        DLNAManager.addDLNAHelper(DLNAHandler(mOnStateChangeListener))
    }

    private fun setWifiConnect(value: Boolean) {
        if(value != wifiConnect) {
            // Posting to the root view applies the layout change on the UI thread, whichever
            // thread the callback ran on.
            mbinding?.root?.post {
                onWifiStatusChanged(value)
            }
        }
        // The value is stored unconditionally, so repeated equal values post nothing.
        wifiConnect = value
    }

    fun showAsEnd(view: View?) {
        if(view == null) {
            return
        }
        // A default NetworkRequest is used, so changes are not limited to Wi-Fi. Each change
        // triggers a recheck of the Wi-Fi state.
        mConnectivityManager = view.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        mConnectivityManager?.registerNetworkCallback(
            NetworkRequest.Builder().build(),
            netWorkCallBack
        )
        showAtLocation(view, Gravity.END, 0, 0)
        // Redraws the rows so the selected icon reflects the current connection before a new scan
        // starts.
        deviceAdapter.notifyDataSetChanged()
        scan()
    }

    // Browse for devices for 10 seconds
    private fun scan() {
        deviceAdapter.isSearching = true
        DLNAManager.startBrowse()
        // After 10000 ms the footer is hidden and browsing stops; each scan replaces any earlier timer.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            deviceAdapter.isSearching = false
            DLNAManager.stopBrowse()
        }, 10000)
    }

    /**
     * When connected, the header and the device list are shown. When disconnected, they are
     * replaced by the three numbered hints, their connecting lines and the Wi-Fi settings link.
     * Every view is set both ways, so the layout can switch in either direction.
     */
    private fun onWifiStatusChanged(isConnected: Boolean) {
        if(isConnected) {
            mbinding?.tvTitle?.setText(R.string.tv_cast)
        } else {
            mbinding?.tvTitle?.setText(R.string.tv_cast_warn_title)
        }
        mbinding?.tvSelectTv?.visibility = if(isConnected) View.VISIBLE else View.GONE
        mbinding?.recyclerView?.visibility = if(isConnected) View.VISIBLE else View.GONE
        mbinding?.ivManual1?.visibility = if(!isConnected) View.VISIBLE else View.GONE
        mbinding?.tvWarn1?.visibility = if(!isConnected) View.VISIBLE else View.GONE
        mbinding?.ivLine12?.visibility = if(!isConnected) View.VISIBLE else View.GONE
        mbinding?.ivManual2?.visibility = if(!isConnected) View.VISIBLE else View.GONE
        mbinding?.tvWarn2?.visibility = if(!isConnected) View.VISIBLE else View.GONE
        mbinding?.ivLine23?.visibility = if(!isConnected) View.VISIBLE else View.GONE
        mbinding?.ivManual3?.visibility = if(!isConnected) View.VISIBLE else View.GONE
        mbinding?.tvWarn3?.visibility = if(!isConnected) View.VISIBLE else View.GONE
        mbinding?.tvSetWifi?.visibility = if(!isConnected) View.VISIBLE else View.GONE
    }

    override fun dismiss() {
        // The manager is cleared after unregistering, so a later dismiss without a new showAsEnd
        // does not unregister again.
        mConnectivityManager?.unregisterNetworkCallback(netWorkCallBack)
        mConnectivityManager = null
        super.dismiss()
    }
}
