/*
 * Presenter for the web screen, adding nothing beyond what BasePresenter provides.
 */
package com.dalnotra.ddenglishsong.ui.mine.web

import com.dalnotra.commonlib.base.mvp.BasePresenter

class WebPresenter : BasePresenter<WebContract.IWebView>(), WebContract.IWebPresenter {

}
