/*
 * Groups BackForeActivity's MVP interfaces. None declares members beyond what its parent type
 * gives.
 */
package com.dalnotra.ddenglishsong.ui.backfore

import com.dalnotra.commonlib.base.mvp.MvpView
import com.dalnotra.commonlib.base.mvp.Presenter

interface BackForeContract {
    interface IBackForeView : MvpView

    interface IBackForePresenter : Presenter<IBackForeView>
    interface IBackForeModel

    interface BackForeCancelInterface
}
