/*
 * Defines the privacy screen's view and presenter roles: the presenter loads and saves the switch
 * state, while the view only displays it.
 */
package com.dalnotra.ddenglishsong.ui.mine.privacy

import com.dalnotra.commonlib.base.mvp.MvpView
import com.dalnotra.commonlib.base.mvp.Presenter

interface PrivacySetContract {

    interface IPrivacySetModel {

    }

    interface IPrivacySetView : MvpView {
        fun setTitle()
        fun setPrivacySwitch(result: Boolean)
    }

    interface IPrivacySetPresenter : Presenter<IPrivacySetView> {
        fun onViewReady()
        fun privacySwitchCheckChange(newResult: Boolean)
    }
}
