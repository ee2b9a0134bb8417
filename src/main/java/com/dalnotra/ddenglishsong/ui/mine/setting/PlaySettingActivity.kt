/*
 * Shows a playback settings screen with two switches backed by stored preferences. The base class
 * gets its presenter and view binding from the two factory overrides, then initView loads each
 * switch from preferences and attaches the listeners. Turning the mobile-traffic switch off takes
 * effect at once, but turning it on needs confirmation in a dialog. The cache switch writes each
 * change straight back.
 */
package com.dalnotra.ddenglishsong.ui.mine.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.app.isNoWifiFirstShow
import com.dalnotra.ddenglishsong.base.BaseActivity
import com.dalnotra.ddenglishsong.databinding.ActivityPlaySettingBinding
import com.dalnotra.ddenglishsong.util.Preferences
import com.dalnotra.ddenglishsong.view.MobileTrafficTipsDialog

/**
 * @ClassName PlaySettingActivity
 * @packageName com.dalnotra.ddenglishsong.ui.mine.setting
 */
class PlaySettingActivity :
    BaseActivity<PlaySettingContract.IPlaySettingPresenter, ActivityPlaySettingBinding>(),
    PlaySettingContract.IPlaySettingView {
    override fun obtainPresenter(): PlaySettingContract.IPlaySettingPresenter {
        return PlaySettingPresenter()
    }

    override fun getViewBinding(): ActivityPlaySettingBinding {
        return ActivityPlaySettingBinding.inflate(layoutInflater)
    }

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, PlaySettingActivity::class.java))
        }
    }

    override fun initView() {
        initDefaultTitle(getString(R.string.play_setting))

        // The switch means mobile data is allowed, so it is the inverse of wifiOnly: a stored true
        // shows as unchecked.
        binding.trafficCacheSwitch.isChecked = !Preferences.getPreferences().wifiOnly
        binding.cacheWhilePlaySwitch.isChecked = Preferences.getPreferences().cacheControl


        // Clicks on the container flip the switch in code, so every preference write happens only
        // on this path.
        binding.trafficCacheSwitchContainer.setOnClickListener {
            if (binding.trafficCacheSwitch.isChecked) {
                binding.trafficCacheSwitch.isChecked = false
                Preferences.getPreferences().wifiOnly = true
                // Only turning mobile traffic off sets this shared flag; confirming the dialog
                // leaves it alone.
                isNoWifiFirstShow = true
            } else {
                MobileTrafficTipsDialog(mContext,
                    object : MobileTrafficTipsDialog.OnDialogClickListener {
                        override fun confirm() {
                            binding.trafficCacheSwitch.isChecked = true
                            Preferences.getPreferences().wifiOnly = false
                        }

                        // Cancelling leaves both the switch and wifiOnly as they were.
                        override fun cancel() {

                        }
                    }).show()
            }
        }

        binding.cacheWhilePlaySwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            Preferences.getPreferences().cacheControl = isChecked
        }

    }

    override fun initData(savedInstanceState: Bundle?) {
    }
}
