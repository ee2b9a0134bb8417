/*
 * Full-screen activity with the status bar hidden and a visible jump button that closes it without
 * an exit animation. It may load a third-party splash ad into the ad container. Its own onResume,
 * onPause and onDestroy forward to the single SplashAdManager, whose listener is this activity.
 */
package com.dalnotra.ddenglishsong.ui.backfore

import android.app.Activity
import android.os.Bundle
import android.view.View

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.dalnotra.commonlib.app.BaseApp
import com.dalnotra.ddenglishsong.base.BaseActivity
import com.dalnotra.ddenglishsong.databinding.ActivityBackforeBinding
import com.dalnotra.ddenglishsong.ui.backfore.BackForeContract.BackForeCancelInterface
import com.dalnotra.ddenglishsong.ui.backfore.BackForeContract.IBackForePresenter
import com.dalnotra.ddenglishsong.ui.backfore.BackForeContract.IBackForeView
import com.dalnotra.ddenglishsong.util.MYAdUtil
import com.dalnotra.ddenglishsong.util.NetworkUtil
import com.dalnotra.ddenglishsong.util.SplashAdManager
import com.dalnotra.ddenglishsong.util.SplashAdManager.OnSplashAdListener

class BackForeActivity :
    BaseActivity<IBackForePresenter, ActivityBackforeBinding>(),
    IBackForeView, BackForeCancelInterface, OnSplashAdListener {

    private val splashAdManager = SplashAdManager()
    override fun initView() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
            .init()
        hideTitleViewLayout()
        // Showing the jump button at once lets the user leave even when no ad loads.
        binding.backforeJump.setOnClickListener(jumpListener)
        binding.backforeJump.visibility = View.VISIBLE
        splashAdManager.setListener(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The ad is requested only once per activity, from initData. onResume only resumes the
        // manager.
        addSplashAd()
    }

    override fun onResume() {
        super.onResume()
        // The same jumpListener goes to the manager, so its skip control also ends in goNextPage.
        splashAdManager.onResume(mContext as Activity, binding.backforeJump, jumpListener)
    }

    override fun onPause() {
        super.onPause();
        splashAdManager.onPause()
    }

    override fun onDestroy() {
        // The manager is torn down before the base class destroys the activity.
        splashAdManager.onDestroy()
        super.onDestroy()
    }

    private fun finishActivity() {
        finish()
        // Zero resource ids turn off the exit transition, so the screen disappears instantly.
        overridePendingTransition(0, 0)
    }

    override fun obtainPresenter(): IBackForePresenter {
        return BackForePresenter()
    }

    override fun getViewBinding(): ActivityBackforeBinding {
        return ActivityBackforeBinding.inflate(layoutInflater)
    }

    private fun addSplashAd() {
        // With no network or a false isReachLimitForSplash(), no ad loads and the screen waits on
        // the jump button.
        if (!NetworkUtil.isNetWorkOk()) return
        if (!MYAdUtil.isReachLimitForSplash()) return
        val splashAdAccount = MYAdUtil.getSplashAdAccount(BaseApp.getContext())
        splashAdManager.loadThirdPartAd(mContext as Activity, binding.backforeAdContainer,
            binding.backforeJumpLay, splashAdAccount)
    }

    private val jumpListener = View.OnClickListener {
        goNextPage()
    }

    /**
     * goNextPage is the single exit path, and it just finishes the activity.
     */
    override fun goNextPage() {
        finishActivity()
    }

    override fun immersive(): Boolean {
        return false
    }
}
