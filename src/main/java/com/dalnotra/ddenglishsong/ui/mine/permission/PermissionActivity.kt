/*
 * Shows a screen with three rows, for location, phone and storage, and each row sends the user to
 * the system's app-details settings page. A tap on any row goes to the presenter's onGotoSetting,
 * which calls back into navigationSetting here, so the settings page is opened only through that
 * round trip. All three rows reuse one item layout, with its icon hidden and its subtitle shown.
 */
package com.dalnotra.ddenglishsong.ui.mine.permission

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.base.BaseActivity
import com.dalnotra.ddenglishsong.databinding.ActivityPermissionBinding

class PermissionActivity :
    BaseActivity<PermissionContract.IPermissionPresenter, ActivityPermissionBinding>(),
    PermissionContract.IPermissionView {

    override fun obtainPresenter(): PermissionContract.IPermissionPresenter {
        return PermissionPresenter()
    }

    override fun getViewBinding(): ActivityPermissionBinding {
        return ActivityPermissionBinding.inflate(layoutInflater)
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    /**
     * Each row is wired the same way: a click listener is set on the row's root view, found by ID,
     * and then the included layout's fields are filled through the binding. The three rows differ
     * only in their title and subtitle strings.
     */
    override fun initView() {
        initDefaultTitle(getString(R.string.system_page_title))
        findViewById<View>(R.id.system_location_lay).setOnClickListener {
            mPresenter.onGotoSetting()
        }
        binding.systemLocationLay.layoutitemmenuIcon.visibility = View.GONE
        binding.systemLocationLay.layoutitemmenuTxt.text = getString(R.string.system_page_location_title)
        binding.systemLocationLay.layoutitemmenuHit.text = getString(R.string.system_page_goto_setting)
        binding.systemLocationLay.layoutitemmenuSubTxt.text = getString(R.string.system_page_location_sub)
        // The subtitle is set to VISIBLE here, so it shows whatever visibility the shared item
        // layout gives it by default.
        binding.systemLocationLay.layoutitemmenuSubTxt.visibility = View.VISIBLE

        findViewById<View>(R.id.system_phone_lay).setOnClickListener {
            mPresenter.onGotoSetting()
        }
        binding.systemPhoneLay.layoutitemmenuIcon.visibility = View.GONE
        binding.systemPhoneLay.layoutitemmenuTxt.text = getString(R.string.system_page_phone_title)
        binding.systemPhoneLay.layoutitemmenuHit.text = getString(R.string.system_page_goto_setting)
        binding.systemPhoneLay.layoutitemmenuSubTxt.text = getString(R.string.system_page_phone_sub)
        binding.systemPhoneLay.layoutitemmenuSubTxt.visibility = View.VISIBLE

        findViewById<View>(R.id.system_storag_lay).setOnClickListener {
            mPresenter.onGotoSetting()
        }
        binding.systemStoragLay.layoutitemmenuIcon.visibility = View.GONE
        binding.systemStoragLay.layoutitemmenuTxt.text = getString(R.string.system_page_storag_title)
        binding.systemStoragLay.layoutitemmenuHit.text = getString(R.string.system_page_goto_setting)
        binding.systemStoragLay.layoutitemmenuSubTxt.text = getString(R.string.system_page_storag_sub)
        binding.systemStoragLay.layoutitemmenuSubTxt.visibility = View.VISIBLE
    }

    /**
     * Builds an intent with the app-details settings action and a "package:" URI. The page that
     * opens is the details page for the package named in that URI.
     */
    override fun navigationSetting() {
        val intent = Intent()
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        val uri: Uri = Uri.parse("package:" + "com.lorvevia.english")
        intent.data = uri
        startActivity(intent)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, PermissionActivity::class.java)
            context.startActivity(starter)
        }
    }
}
