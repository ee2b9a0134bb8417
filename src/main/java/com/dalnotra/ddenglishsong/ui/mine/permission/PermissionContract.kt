/*
 * Pairs the permission screen's view and presenter: row taps reach the presenter, which then asks
 * the view to navigate.
 */
package com.dalnotra.ddenglishsong.ui.mine.permission

import com.dalnotra.commonlib.base.mvp.MvpView
import com.dalnotra.commonlib.base.mvp.Presenter

interface PermissionContract {

    interface IPermissionModel {

    }

    interface IPermissionView : MvpView {
        fun navigationSetting()
    }

    interface IPermissionPresenter : Presenter<IPermissionView> {
        fun onGotoSetting()
    }
}
