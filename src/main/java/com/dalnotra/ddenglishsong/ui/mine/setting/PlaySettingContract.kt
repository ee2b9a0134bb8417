package com.dalnotra.ddenglishsong.ui.mine.setting

import com.dalnotra.commonlib.base.mvp.MvpView
import com.dalnotra.commonlib.base.mvp.Presenter

/**
 * @ClassName PlaySettingContract
 * @packageName com.dalnotra.ddenglishsong.ui.mine.setting
 */
interface PlaySettingContract {
    /**
     * view
     */
    interface IPlaySettingView : MvpView

    /**
     * presenter
     */
    interface IPlaySettingPresenter : Presenter<IPlaySettingView>

    /**
     * model
     */
    interface IPlaySettingModel
}
