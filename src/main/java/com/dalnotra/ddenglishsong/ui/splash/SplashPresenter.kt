/*
 * When the view is ready, it checks for low storage, then refreshes location and loads history
 * data, in that order.
 */
package com.dalnotra.ddenglishsong.ui.splash

import com.dalnotra.commonlib.base.mvp.BasePresenter
import com.dalnotra.ddenglishsong.db.HistoryHelper
import com.dalnotra.ddenglishsong.util.LocationManager
import com.dalnotra.ddenglishsong.util.StorageUtils

class SplashPresenter : BasePresenter<SplashContract.View>(), SplashContract.IPresenter {

    override fun onViewReady() {
        checkStorageUsage()
        LocationManager.refresh()
        HistoryHelper.loadData()
    }

    /**
     * 检测SD卡容量
     */
    private fun checkStorageUsage() {
        // The threshold is 150 * 1024 * 1024 = 157286400. An equal value also warns, and ?. skips
        // the call when no view is attached.
        if (StorageUtils.sDAvailableSize <= 150 * 1024 * 1024) {
            mvpView?.showNoStorageMsg()
        }
    }
}
