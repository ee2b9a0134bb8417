/*
 * Declares the view, presenter and model roles for the help screen; all three are empty and only
 * tie the types together.
 */
package com.dalnotra.ddenglishsong.ui.dlnahelper

import com.dalnotra.commonlib.base.mvp.MvpView
import com.dalnotra.commonlib.base.mvp.Presenter

interface DlnaHelperContract {
    interface IDlnaHelperView:MvpView{
    }

    interface IDlnaHelperPresenter: Presenter<IDlnaHelperView>{
    }

    interface IDlnaHelperModel{
    }
}
