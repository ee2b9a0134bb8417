/*
 * Ties the web screen's presenter to its view; the view and model interfaces declare no members.
 */
package com.dalnotra.ddenglishsong.ui.mine.web

import com.dalnotra.commonlib.base.mvp.MvpView
import com.dalnotra.commonlib.base.mvp.Presenter

interface WebContract {

    interface IWebPresenter : Presenter<IWebView> {

    }

    interface IWebView : MvpView {

    }

    interface IWebModel {

    }
}
