package com.dalnotra.ddenglishsong.ui.mine.setting

import com.dalnotra.commonlib.base.mvp.BasePresenter

/**
 * @ClassName PlaySettingPresenter
 * @packageName com.dalnotra.ddenglishsong.ui.mine.setting
 */
class PlaySettingPresenter : BasePresenter<PlaySettingContract.IPlaySettingView>(),
    PlaySettingContract.IPlaySettingPresenter {
}
