/*
 * Links the privacy switch to the recommendation setting stored in Preferences. It reads the value
 * once, when the view is ready, and writes every later change back straight away, with nothing
 * cached here.
 */
package com.dalnotra.ddenglishsong.ui.mine.privacy

import com.dalnotra.commonlib.base.mvp.BasePresenter
import com.dalnotra.ddenglishsong.util.Preferences

class PrivacySetPresenter : BasePresenter<PrivacySetContract.IPrivacySetView>(), PrivacySetContract.IPrivacySetPresenter {

    override fun onViewReady() {
        val result = Preferences.getPreferences().privacyRecommendSet
        getMvpView()?.setPrivacySwitch(result)
    }

    override fun privacySwitchCheckChange(newResult: Boolean) {
        Preferences.getPreferences().savePrivacyRecommendSet(newResult)
    }
}
