/*
 * Declares the splash MVP roles. The presenter hears when the page is ready and can ask the view
 * to warn of low storage.
 */
package com.dalnotra.ddenglishsong.ui.splash

import com.dalnotra.commonlib.base.mvp.MvpView
import com.dalnotra.commonlib.base.mvp.Presenter

interface SplashContract {
    interface IModule {

    }

    interface IPresenter : Presenter<View> {
        /**
         * 进入到当前页面
         */
        fun onViewReady()
    }

    interface View : MvpView {
        fun showNoStorageMsg()
    }
}
