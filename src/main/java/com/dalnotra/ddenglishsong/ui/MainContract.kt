/*
 * Groups the main screen's MVP contract: the module fetches update info as an Observable, the
 * presenter requests it and can be released, and the view shows the update dialog.
 */
package com.dalnotra.ddenglishsong.ui

import com.dalnotra.commonlib.base.mvp.MvpView
import com.dalnotra.commonlib.base.mvp.Presenter
import com.dalnotra.ddenglishsong.api.model.AppUpdateInfo

import io.reactivex.Observable

interface MainContract {
    interface IModule {
        fun getUpdateInfo(localVersion: String): Observable<AppUpdateInfo>
    }

    interface View : MvpView {
        fun showUpdateDialog(appUpdateInfo: AppUpdateInfo, forceUpdate: Boolean, updateMsg: String?)
    }

    interface IMainPresenter : Presenter<View> {
        fun getAppUpdateInfo()
        fun release()
    }

}
