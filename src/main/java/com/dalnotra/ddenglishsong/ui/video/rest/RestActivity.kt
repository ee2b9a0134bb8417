/*
 * Shows a rest screen with all system bars hidden. Because the back key is swallowed, the user can
 * leave it only through the unlock dialog opened by the lock icon. Confirming that dialog returns
 * RESULT_OK to the caller and finishes the activity.
 */
package com.dalnotra.ddenglishsong.ui.video.rest

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.dalnotra.ddenglishsong.base.BaseActivity
import com.dalnotra.ddenglishsong.databinding.ActivityRestBinding
import com.dalnotra.ddenglishsong.view.dialog.UnlockDialog

class RestActivity : BaseActivity<RestContract.IRestPresenter, ActivityRestBinding>("rest"),
    RestContract.IRestView {

    override fun obtainPresenter(): RestContract.IRestPresenter {
        return RestPresenter()
    }

    override fun getViewBinding(): ActivityRestBinding {
        return ActivityRestBinding.inflate(layoutInflater)
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView() {
        hideTitleViewLayout()
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()

        binding?.ivLock?.setOnClickListener {
            UnlockDialog.show(this@RestActivity, listener = View.OnClickListener {
                val intent = Intent()
                // The caller receives RESULT_OK with no result data, and then the activity closes.
                setResult(Activity.RESULT_OK)
                this.intent = intent
                finish()
            })
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes Back so it cannot close the rest screen. Other keys keep their
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

}
