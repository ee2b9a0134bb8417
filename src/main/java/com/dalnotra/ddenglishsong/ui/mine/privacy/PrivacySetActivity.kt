/*
 * Shows a privacy switch backed by a stored preference, plus a row that opens the permission
 * screen. During view setup the presenter reads the stored value and pushes it to the switch. Each
 * later toggle goes to the presenter, which saves it.
 */
package com.dalnotra.ddenglishsong.ui.mine.privacy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.base.BaseActivity
import com.dalnotra.ddenglishsong.databinding.ActivityPrivacysetBinding
import com.dalnotra.ddenglishsong.ui.mine.permission.PermissionActivity

class PrivacySetActivity :
    BaseActivity<PrivacySetContract.IPrivacySetPresenter, ActivityPrivacysetBinding>(),
    PrivacySetContract.IPrivacySetView {

    override fun obtainPresenter(): PrivacySetContract.IPrivacySetPresenter {
        return PrivacySetPresenter()
    }

    override fun getViewBinding(): ActivityPrivacysetBinding {
        return ActivityPrivacysetBinding.inflate(layoutInflater)
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initView() {
        initDefaultTitle(getString(R.string.privacyset_page_title))

        // Runs before the change listener is attached, so setting the switch to the stored value
        // does not echo back as a save. If the two steps were swapped, the loaded value would be
        // written straight back.
        mPresenter.onViewReady()

        binding.privacysetSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            mPresenter.privacySwitchCheckChange(isChecked)
        }

        binding.privacysetPermissionLy.setOnClickListener {
            PermissionActivity.start(mContext)
        }
    }

    override fun setTitle() {
        setTitle(R.string.privacyset_page_title)
    }

    /**
     * Called by the presenter with the stored value; this only updates the switch on screen.
     */
    override fun setPrivacySwitch(result: Boolean) {
        binding.privacysetSwitch.isChecked = result
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, PrivacySetActivity::class.java)
            context.startActivity(starter)
        }
    }
}
