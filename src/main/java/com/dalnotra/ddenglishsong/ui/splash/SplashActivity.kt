/*
 * Shows the launch screen. On start it asks its presenter to check storage and preload data,
 * prepares ad permissions, may load a third-party splash ad, runs a second memory check and counts
 * one more app open. The SplashAdManager gets this activity as its listener and receives its
 * resume, pause and destroy calls, so the ad follows the activity lifecycle. Leaving goes through
 * goNextPage, which opens the main page and finishes this one with no transition animation.
 */
package com.dalnotra.ddenglishsong.ui.splash

import android.app.Activity
import android.media.SoundPool
import android.os.Bundle
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.dalnotra.commonlib.app.BaseApp
import com.dalnotra.commonlib.util.ToastUtil
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.base.BaseActivity
import com.dalnotra.ddenglishsong.databinding.ActivitySplashBinding
import com.dalnotra.ddenglishsong.ui.MainActivity
import com.dalnotra.ddenglishsong.ui.backfore.BackForeContract
import com.dalnotra.ddenglishsong.util.LocalMemoryUtil
import com.dalnotra.ddenglishsong.util.MYAdUtil
import com.dalnotra.ddenglishsong.util.NetworkUtil
import com.dalnotra.ddenglishsong.util.PermissionManager2
import com.dalnotra.ddenglishsong.util.Preferences
import com.dalnotra.ddenglishsong.util.SplashAdManager
import com.dalnotra.myadsdk.model.AdItemModel

class SplashActivity : BaseActivity<SplashContract.IPresenter, ActivitySplashBinding>(), SplashContract.View,
        BackForeContract.BackForeCancelInterface,
        SplashAdManager.OnSplashAdListener {

    private var soundId = 0

    private var soundPool: SoundPool? = null

    override fun initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .init()
        hideTitleViewLayout()
        // Routes the ad manager's callbacks to this activity's listener methods.
        splashAdManager.setListener(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Runs the presenter's storage check, location refresh and history load. A low-storage
        // result comes back through showNoStorageMsg.
        mPresenter.onViewReady()
        PermissionManager2.getInstance().initMobadsPermissions(BaseApp.getContext())
        addSplashAd()
        // This is a separate check from the presenter's storage threshold, and both run on each
        // launch.
        storageUsageCheck()
        Preferences.getPreferences().addTotalOpenAppCount()
    }

    override fun onResume() {
        super.onResume()
        // On every resume the ad manager gets the skip view, with null as its last argument.
        splashAdManager.onResume(mContext as Activity, binding.splashJump, null)
    }

    override fun onPause() {
        super.onPause()
        splashAdManager.onPause()
    }

    override fun onDestroy() {
        soundPool?.let {
            if (soundId >= 0) {
                it.stop(soundId)
            }
            it.release()
            it.setOnLoadCompleteListener(null)
            soundPool = null
        }
        splashAdManager.onDestroy()
        super.onDestroy()
    }

    override fun obtainPresenter(): SplashContract.IPresenter {
        return SplashPresenter()
    }

    override fun showNoStorageMsg() {
        ToastUtil.show(R.string.splash_page_no_storage_msg)
    }

    private fun startMainPage() {
        MainActivity.startActivity(this)
        finish()
    }

    override fun finish() {
        super.finish()
        // Passing 0 for both animations removes the exit transition, so the switch from splash to
        // the main page is not animated.
        overridePendingTransition(0, 0)
    }

    override fun getViewBinding(): ActivitySplashBinding {
        return ActivitySplashBinding.inflate(layoutInflater)
    }

    override fun goNextPage() {
        startMainPage()
    }

    override fun immersive(): Boolean {
        return false
    }

    /**
     * Created when the activity object is built, so it already exists when initView sets the
     * listener and the lifecycle methods forward to it.
     */
    private val splashAdManager = SplashAdManager()

    private fun addSplashAd() {
        // No ad is requested without a network, and none unless isReachLimitForSplash returns
        // true. In either case the screen shows no ad.
        if (!NetworkUtil.isNetWorkOk()) {
            return
        }
        if (!MYAdUtil.isReachLimitForSplash()) {
            return
        }
        // The ad account comes from MYAdUtil and is passed to the manager with the ad container
        // and the skip layout.
        val adItemModel: AdItemModel = MYAdUtil.getSplashAdAccount(BaseApp.getContext())
        splashAdManager.loadThirdPartAd(mContext as Activity, binding.splashAdContainer, binding.splashJumpLay, adItemModel)
    }

    private fun storageUsageCheck() {
        LocalMemoryUtil.checkMemoryNew()
    }
}
