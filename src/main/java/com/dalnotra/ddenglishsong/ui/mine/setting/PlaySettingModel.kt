package com.dalnotra.ddenglishsong.ui.mine.setting

/**
 * @ClassName PlaySettingModel
 * @packageName com.dalnotra.ddenglishsong.ui.mine.setting
 */
class PlaySettingModel : PlaySettingContract.IPlaySettingModel
