/*
 * Fetches one page of feedback through RetrofitHelper's API and composes it with
 * apiObservableHandle(true) before handing the Observable to the presenter.
 */
package com.dalnotra.ddenglishsong.ui.mine.feedback

import com.dalnotra.ddenglishsong.api.RetrofitHelper
import com.dalnotra.ddenglishsong.api.model.FeedbackItemModelList
import io.reactivex.Observable

class FeedbackModel : FeedbackContract.IFeedbackModel {
    override fun getFeedbackList(page: Int, limit: Int): Observable<FeedbackItemModelList> {
        val apiFactory = RetrofitHelper.api()
        return apiFactory.feedbackList(page, limit)
            .compose(RetrofitHelper.apiObservableHandle(true))
    }
}
