/*
 * Declares empty model, view and presenter roles for the rest screen's MVP wiring.
 */
package com.dalnotra.ddenglishsong.ui.video.rest

import com.dalnotra.commonlib.base.mvp.MvpView
import com.dalnotra.commonlib.base.mvp.Presenter

interface RestContract {
    interface IRestModel {

    }

    interface IRestView : MvpView {
    }

    interface IRestPresenter : Presenter<IRestView> {

    }
}
