/*
 * Forwards each settings request to the attached view, and does nothing when no view is attached.
 */
package com.dalnotra.ddenglishsong.ui.mine.permission

import com.dalnotra.commonlib.base.mvp.BasePresenter

class PermissionPresenter : BasePresenter<PermissionContract.IPermissionView>(),
    PermissionContract.IPermissionPresenter {

    override fun onGotoSetting() {
        getMvpView()?.navigationSetting()
    }
}
