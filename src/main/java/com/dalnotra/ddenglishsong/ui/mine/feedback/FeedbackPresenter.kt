/*
 * Loads a feedback page from FeedbackModel and reports to the view. An empty first page shows the
 * no-data view and is still delivered to onGetFeedbackList, and any error goes to
 * showNetErrorView.
 */
package com.dalnotra.ddenglishsong.ui.mine.feedback

import com.dalnotra.commonlib.base.mvp.BasePresenter

class FeedbackPresenter :
    BasePresenter<FeedbackContract.IFeedbackView>(),
    FeedbackContract.IFeedbackPresenter {
    private val mFeedModel: FeedbackModel by lazy { FeedbackModel() }
    override fun getFeedbackList(page: Int, limit: Int) {
        mFeedModel.getFeedbackList(page, limit).subscribe({
            // Only page 1 can trigger the no-data view, so an empty later page just appends
            // nothing.
            if (page == 1 && it.count < 1) {
                mvpView?.showNoDataView()
            }
            mvpView?.onGetFeedbackList(it)

        }, {
            mvpView?.showNetErrorView()
        })
    }
}
