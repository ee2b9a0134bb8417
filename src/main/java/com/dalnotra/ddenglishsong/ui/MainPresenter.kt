/*
 * Fetches update info for a fixed version string and, unless is_new is "0", has the view show an
 * update dialog with a changelog in Chinese or English by device language. release() only frees
 * DLNAManager.
 */
package com.dalnotra.ddenglishsong.ui

import com.dalnotra.commonlib.base.mvp.BasePresenter
import com.dalnotra.ddenglishsong.api.model.AppUpdateInfo
import com.dalnotra.ddenglishsong.dlna.DLNAManager
import com.dalnotra.ddenglishsong.util.DeviceUtils
import com.dalnotra.ddenglishsong.util.Preferences

import io.reactivex.functions.Consumer

class MainPresenter : BasePresenter<MainContract.View>(),
    MainContract.IMainPresenter {
    private val iModule = MainModule()
    override fun getAppUpdateInfo() {
        // Errors go to the empty trailing consumer, so a failed request shows nothing.
        iModule.getUpdateInfo("2.2.5")
            .subscribe(Consumer<AppUpdateInfo> { info ->
                if (info.is_new == "0") return@Consumer
                val changeLog =
                    if (DeviceUtils.isChineseLanuage()) info.desc_zh else info.desc_en
                // A non-forced update is skipped when it is the version the user chose never to
                // see again. A forced one always shows.
                if (info.force_update == "0") {
                    val preferences: Preferences = Preferences.getPreferences()
                    if (preferences.neverShowUpdateVersion == info.version) return@Consumer
                    mvpView?.showUpdateDialog(info, false, changeLog)
                } else {
                    mvpView?.showUpdateDialog(info, true, changeLog)
                }
            }) {}
    }

    override fun release() {
        DLNAManager.release()
    }
}
