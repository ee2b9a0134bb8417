/*
 * Presenter for the watch screen that forwards three requests to a VideoModel and routes the
 * results. The category list runs through RxUtils.applySchedulers(mvpView) and reports success or
 * failure to the view. Submitting baby info tells the view nothing and only records a tracking
 * event named for the outcome, tagged with pv. Hot albums reach the view only on success.
 */
package com.dalnotra.ddenglishsong.ui.video.watch

import com.dalnotra.commonlib.base.mvp.BasePresenter
import com.dalnotra.ddenglishsong.api.util.RxUtils
import com.dalnotra.ddenglishsong.util.TrackUtil

class VideoPresenter : BasePresenter<VideoContract.IWatchView>(), VideoContract.IWatchPresenter {
    private val videoModel = VideoModel()
    /**
     * Passed as the first argument of every TrackUtil.trackEvent call here, so it stays empty
     * unless a caller sets it before submitBabyInfo.
     */
    var pv = ""
    override fun getCategoryList() {
        videoModel.getCategoryList().compose(RxUtils.applySchedulers(mvpView)).subscribe({
            mvpView?.onGetCategorySuc(it)
        }, {
            // A throwable with no message gives the view an empty string, so the view always gets
            // a non-null text.
            mvpView?.onGetCategoryFailure(it?.message ?: "")
        })
    }

    override fun submitBabyInfo(
        brand: String,
        cpuArch: String,
        apiKey: String,
        deviceKey: String,
        model: String,
        osc: String,
        osv: String,
        version: String,
        birthday: String,
        gender: String
    ) {
        // The view is not called on either branch, so the outcome shows up only as the
        // submit_success or submit_fail event.
        videoModel.submitBabyInfo(
            brand, cpuArch, apiKey, deviceKey, model, osc, osv, version, birthday, gender
        ).subscribe({
            TrackUtil.trackEvent(pv,"baby.info_submit_success")
        }, {
            TrackUtil.trackEvent(pv,"baby.info_submit_fail")
        })

    }

    override fun getHotVideoAlbum() {
        videoModel.requestHotAlbum().subscribe({
            // With no view attached, the safe call drops the result.
            mvpView?.onGetHotAlbum(it)
        }, {
            // failures are ignored
        })
    }
}
