/*
 * Fetches update info for a local version through RetrofitHelper's API and applies its shared
 * observable transformer, passing true.
 */
package com.dalnotra.ddenglishsong.ui

import com.dalnotra.ddenglishsong.api.RetrofitHelper
import com.dalnotra.ddenglishsong.api.model.AppUpdateInfo

import io.reactivex.Observable

class MainModule : MainContract.IModule {

    override fun getUpdateInfo(localVersion: String): Observable<AppUpdateInfo> {
        return RetrofitHelper.api().appUpdateInfo(localVersion)
            .compose(RetrofitHelper.apiObservableHandle<AppUpdateInfo>(true))
    }
}
