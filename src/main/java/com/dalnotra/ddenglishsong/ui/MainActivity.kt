/*
 * Hosts the video and mine tabs as fragments that are shown or hidden by index. It also runs the
 * startup chain: the user agreement dialog, then a throttled permission request, then the
 * presenter's update check, whose answer comes back through showUpdateDialog. mCurrentIndex and
 * showRefreshTip are shared by tab switching, the back key and the EventBus handlers. A back press
 * first closes the pull-to-refresh tip, then returns to the video tab, and only then exits through
 * the exit dialog or a double press.
 */
package com.dalnotra.ddenglishsong.ui

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.bumptech.glide.request.target.ViewTarget
import com.cytebex.analyticlib.AnalyticsEventManager
import com.dalnotra.commonlib.app.BaseApp
import com.dalnotra.commonlib.util.ToastUtil
import com.dalnotra.ddenglishsong.Initialization
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.api.model.AppUpdateInfo
import com.dalnotra.ddenglishsong.app.PullToRefreshTipEvent
import com.dalnotra.ddenglishsong.app.SetMainTabEvent
import com.dalnotra.ddenglishsong.base.BaseActivity
import com.dalnotra.ddenglishsong.databinding.ActivityMainBinding
import com.dalnotra.ddenglishsong.databinding.MainPtrTipsLayoutBinding
import com.dalnotra.ddenglishsong.ui.mine.mine.MineFragment
import com.dalnotra.ddenglishsong.ui.video.watch.VideoFragment
import com.dalnotra.ddenglishsong.util.IPermissionListener
import com.dalnotra.ddenglishsong.util.MYAdUtil
import com.dalnotra.ddenglishsong.util.PermissionManager2
import com.dalnotra.ddenglishsong.util.Preferences
import com.dalnotra.ddenglishsong.util.SoundTool
import com.dalnotra.ddenglishsong.util.TrackUtil
import com.dalnotra.ddenglishsong.view.UpdateDialog
import com.dalnotra.ddenglishsong.view.dialog.ExitAppDialog
import com.dalnotra.ddenglishsong.view.dialog.UserAgreementDialog

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity<MainContract.IMainPresenter, ActivityMainBinding>("main"), MainContract.View {

    /**
     * Index into fragments of the tab now shown; onBackPressed only tries to exit while it is 0,
     * the video tab.
     */
    private var mCurrentIndex = 0

    /**
     * True while the pull-to-refresh tip is on screen, so the next back press only hides the tip.
     */
    private var showRefreshTip = false

    /**
     * Tab fragments in tab order, matching fragmentTags and TAB_VIDEO_INDEX / TAB_MINE_INDEX;
     * refilled by initFragments.
     */
    private val fragments: ArrayList<Fragment> = ArrayList()

    // 各 fragment 对应的 tag
    private val fragmentTags = listOf(
        FRAGMENT_TAG_VIDEO, FRAGMENT_TAG_MINE
    )

    // mvp
    private val mainPresenter by lazy { MainPresenter() }

    override fun obtainPresenter(): MainContract.IMainPresenter {
        return mainPresenter
    }

    override fun initView() {
        super.initView()
        hideTitleViewLayout()

        // The flag is cleared right after tracking, so first.view is sent only on the first entry.
        if (Preferences.getPreferences().firstEnterApp) {
            TrackUtil.trackEvent(pv, "first.view")
            Preferences.getPreferences().setFirstEnterApp()
        }
        // The list must be filled before showFragment(0), which only walks existing entries; with
        // an empty list nothing would be shown.
        initFragments()
        showFragment(0)

        TrackUtil.trackEvent("video.home", "view")
        // Any checked id other than the video button is treated as the mine tab.
        binding.rgroupMainPhoneTab.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == binding.btnPhoneMainVideo.id) {
                showFragment(0)
                TrackUtil.trackEvent("video.home", "view")
            } else {
                showFragment(1)
                TrackUtil.trackEvent("mine", "view")
            }
        }

        // Start UI.
        initDialog()
        // Start resource
        SoundTool.initResource()

        // Glide throws IllegalArgumentException when the tag id is set again or after a ViewTarget
        // is in use; ignoring it keeps a recreated activity from crashing.
        try {
            ViewTarget.setTagId(R.id.glide_tag)
        } catch (e: IllegalArgumentException) {

        }
    }

    /**
     * Reuses fragments the FragmentManager already holds under their tags, as after a recreation,
     * so a tab is not added twice; otherwise it creates new instances.
     */
    private fun initFragments() {
        fragments.clear()
        val videoFragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_VIDEO)
        if (videoFragment is VideoFragment) {
            fragments.add(videoFragment)
        } else {
            fragments.add(VideoFragment())
        }
        val mineFragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_MINE)
        if (mineFragment is MineFragment) {
            fragments.add(mineFragment)
        } else {
            fragments.add(MineFragment())
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        adHandle()
    }

    /**
     * 广告初始化:
     *  清理缓存, 并在未达到限制时预加载退出广告.
     */

    private fun adHandle() {
        MYAdUtil.cleanBuffer()
        if (MYAdUtil.isReachLimitForExit()) {
            MYAdUtil.loadExitAd(this, MYAdUtil.getExitAdAccount(BaseApp.getContext()))
        }
    }

    /**
     * Shows the fragment at position and hides every other added one. An added fragment is shown
     * and gets onResume by hand, since show and hide do not move its lifecycle; one not yet added
     * is added with its tag. Example: the first showFragment(1) hides the video fragment and adds
     * the mine fragment under tag_mine. A position outside 0..1 matches no entry, so every added
     * tab is just hidden.
     */
    private fun showFragment(position: Int) {
        mCurrentIndex = position
        fragments.forEachIndexed { index, fragment ->
            if (index == position) {
                if (fragment.isAdded) {
                    supportFragmentManager.beginTransaction().show(fragment)
                        .commitAllowingStateLoss()
                    fragment.onResume()
                } else {
                    // The remove is committed synchronously so it finishes before the add below is
                    // queued; the AllowingStateLoss variants do not throw after the state is
                    // saved.
                    supportFragmentManager.beginTransaction().remove(fragment)
                        .commitNowAllowingStateLoss()
                    supportFragmentManager.beginTransaction()
                        .add(R.id.container_layout, fragment, fragmentTags[position])
                        .commitAllowingStateLoss()
                }
            } else {
                if (fragment.isAdded) {
                    supportFragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss()
                }
            }
        }
    }

    private var mUserAgreementDialog: UserAgreementDialog? = null

    /**
     * Once the user agreement key is stored, this goes straight to permissions; otherwise the
     * dialog's callback runs Initialization.init and then initPermission, so the permission and
     * update chain waits for that callback.
     */
    private fun initDialog() {
        val userAgreement = Preferences.getPreferences().getBooleanByKey("key_user_agreement")
        if (userAgreement) {
            initPermission()
        } else {
            mUserAgreementDialog = UserAgreementDialog(this) {
                Initialization.init(BaseApp.getContext() as Application)
                initPermission()
            };
            mUserAgreementDialog!!.show()
        }
    }

    /**
     * Every branch ends in mPresenter.getAppUpdateInfo, either directly or from a listener
     * callback; below Android M there are no runtime permissions, so the check runs at once.
     */
    private fun initPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val currentTimeMillis = System.currentTimeMillis()
            // One day in ms, 86,400,000. Example: a request one day ago gives 86,400,000, not
            // above 172,800,000, so no request is made; three days ago gives 259,200,000 and the
            // request runs.
            var interval = 1000 * 60 * 60 * 24
            // 距上次请求权限超过 2 天才再次请求
            var isRequestFrequency = currentTimeMillis - Preferences.getPreferences()
                .getRequestPermissionTime() > 2 * interval

            if (isRequestFrequency) {
                PermissionManager2.getInstance()
                    .setListener(object : IPermissionListener {
                        override fun requestOtherPerSuccess() {

                            val permissionManager = PermissionManager2.getInstance()
                            if (permissionManager.isDynamicRequest) {
                                TrackUtil.trackEvent("permission", "all.permission.success")
                                permissionManager.isDynamicRequest = false
                            }
                            mPresenter.getAppUpdateInfo()
                            PermissionManager2.getInstance().initMobadsPermissions(BaseApp.getContext())
                        }

                        override fun requestOtherPerFailure() {
                            mPresenter.getAppUpdateInfo()

                            // Only the failure path stores the request time that the two-day check
                            // above reads.
                            Preferences.getPreferences().setRequestPermissionTime(System.currentTimeMillis())
                            PermissionManager2.getInstance().initMobadsPermissions(BaseApp.getContext())
                        }
                    })
                PermissionManager2.getInstance().startRequestPermission(this)
            } else {
                mPresenter.getAppUpdateInfo()
            }
        } else {
            mPresenter.getAppUpdateInfo()
        }
    }

    /**
     * The second lambda does nothing, and a null updateMsg is passed as an empty string.
     */
    override fun showUpdateDialog(appUpdateInfo: AppUpdateInfo, forceUpdate: Boolean, updateMsg: String?) {
        val dialog =
            UpdateDialog(this, {
                // force_type 为 1 时跳转至应用市场, 否则用浏览器打开下载链接
                if (appUpdateInfo.force_type == 1) {
                    navigationMarket()
                } else {
                    navigationBrowser(appUpdateInfo.apk_link)
                }
            }, {

            }, appUpdateInfo.version,
                forceUpdate, updateMsg ?: "")
        dialog.show()
    }

    private fun navigationMarket() {
        TrackUtil.trackEvent(pv, "update.goto.market")
        try {
            val uri = Uri.parse("market://details?id=com.lorvevia.english")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens apk_link in whichever app handles the view intent; a failure to parse or start it is
     * caught and printed.
     */
    private fun navigationBrowser(url: String?) {
        TrackUtil.trackEvent(pv, "update.goto.browser")
        try {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show it.
     */
    private var mLastTimeBackPressed = 0L

    override fun onBackPressed() {
        if (showRefreshTip) {
            binding.ptrTips.visibility = View.GONE
            showRefreshTip = false
            return
        }
        if (mCurrentIndex != 0) {
            // Checks the video button so the tab bar matches the fragment shown below.
            binding.btnPhoneMainVideo.isChecked = true
            showFragment(0)
        } else {
            // The result chooses between the exit dialog and the double-press exit; the dialog is
            // kept in mExitAppDialog so onDestroy can dismiss it.
            if (MYAdUtil.isShowExitAd()) {
                mExitAppDialog = ExitAppDialog(this, object : ExitAppDialog.OnExitDialogClickListener {
                    override fun exitApp() {
                        stopApp()
                    }

                    override fun onDismiss() {
                        // 对话框关闭后预加载下一次的退出广告
                        if (MYAdUtil.isReachLimitForExit()) {
                            MYAdUtil.loadExitAd(mContext as Activity, MYAdUtil.getExitAdAccount(BaseApp.getContext()))
                        }
                    }

                })
                mExitAppDialog!!.show()
            } else {
                exitNoDialog()
            }
        }
    }

    /**
     * The shown flag is saved before inflating, so the tip appears at most once per install even
     * if the event arrives again; tapping the tip hides both ptrTips and the inflated root.
     */
    private fun showPullToRefreshTipDialog() {
        val pullToRefreshKey = "key_pull_to_refresh_tip_show"
        val hasShown = Preferences.getPreferences().getBooleanByKey(pullToRefreshKey)
        if (!hasShown) {
            Preferences.getPreferences().setBooleanByKey(pullToRefreshKey, true)
            val inflate = binding.ptrTips.inflate()
            showRefreshTip = true
            val ptrTipsLayoutBinding = MainPtrTipsLayoutBinding.bind(inflate)
            ptrTipsLayoutBinding.ptrContainer.setOnClickListener {
                binding.ptrTips.visibility = View.GONE
                showRefreshTip = false
                ptrTipsLayoutBinding.root.visibility = View.GONE
            }
        }
    }

    private var mExitAppDialog: ExitAppDialog? = null

    /**
     * Exits only on a second press within 2000 ms. Example: a press at 10,000 shows the hint; one
     * at 11,500 is 1,500 later and calls stopApp, while one at 12,500 is 2,500 later and shows the
     * hint again.
     */
    private fun exitNoDialog() {
        val now = System.currentTimeMillis()

        if (now - mLastTimeBackPressed > 2000) {
            mLastTimeBackPressed = now;
            ToastUtil.show(getString(R.string.exit_hint))
        } else {
            stopApp()
        }
    }

    /**
     * System.exit(0) ends the process at once, so onDestroy and the remaining lifecycle callbacks
     * are not run.
     */
    fun stopApp() {
        System.exit(0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PullToRefreshTipEvent?) {
        showPullToRefreshTipDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SetMainTabEvent?) {
        // Only the two tab constants are handled; a null event or any other tab value is ignored.
        when (event?.tab) {
            TAB_VIDEO_INDEX, TAB_MINE_INDEX -> showFragment(event!!.tab)
        }
    }

    companion object {
        const val TAB_VIDEO_INDEX = 0
        const val TAB_MINE_INDEX = 1

        // Fragment tag
        private const val FRAGMENT_TAG_VIDEO = "tag_video"
        private const val FRAGMENT_TAG_MINE = "tag_mine"
        /**
         * Starts MainActivity with no transition animation; the context is cast to Activity for
         * overridePendingTransition, so it must be an Activity.
         */
        fun startActivity(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            context.startActivity(intent)
            (context as Activity).overridePendingTransition(0, 0)
        }
    }

    /**
     * Cancels the analytics event service, releases the presenter and dismisses the exit dialog
     * before the base class tears the activity down.
     */
    override fun onDestroy() {
        AnalyticsEventManager.getInstance().cancelEventService()
        mPresenter?.release()
        mExitAppDialog?.dismiss()
        mExitAppDialog = null
        super.onDestroy()
    }

    override fun useEventBus() = true

    override fun getViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }
}
