/*
 * A help screen with fixed content: it inflates its layout through view binding, sets a title from
 * string resources, and pairs with a presenter that adds nothing of its own.
 */
package com.dalnotra.ddenglishsong.ui.dlnahelper

import android.os.Bundle
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.base.BaseActivity
import com.dalnotra.ddenglishsong.databinding.ActivityDlnaHelperBinding

/**
 * The string "player.tv.intro" is passed unchanged to BaseActivity, together with the presenter
 * and binding types.
 */
class DlnaHelperActivity :
    BaseActivity<DlnaHelperContract.IDlnaHelperPresenter, ActivityDlnaHelperBinding>("player.tv.intro"),
    DlnaHelperContract.IDlnaHelperView {
    override fun initView() {
        initDefaultTitle(getString(R.string.tv_help_title))

    }

    /**
     * Nothing is loaded, so the screen shows only what its layout holds.
     */
    override fun initData(savedInstanceState: Bundle?) {
    }


    override fun obtainPresenter(): DlnaHelperContract.IDlnaHelperPresenter {
        return DlnaHelperPresenter()
    }

    override fun getViewBinding(): ActivityDlnaHelperBinding {
        return ActivityDlnaHelperBinding.inflate(layoutInflater)
    }

}
