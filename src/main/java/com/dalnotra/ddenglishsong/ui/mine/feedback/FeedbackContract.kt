/*
 * Declares the MVP roles of the feedback list: the view receives a loaded page, the presenter
 * starts a load for a page and size, and the model returns that page as an Observable.
 */
package com.dalnotra.ddenglishsong.ui.mine.feedback

import com.dalnotra.commonlib.base.mvp.MvpView
import com.dalnotra.commonlib.base.mvp.Presenter
import com.dalnotra.ddenglishsong.api.model.FeedbackItemModelList
import io.reactivex.Observable

interface FeedbackContract {
    interface IFeedbackView : MvpView{
        fun onGetFeedbackList(feedbackItemModelList: FeedbackItemModelList)
    }

    interface IFeedbackPresenter : Presenter<IFeedbackView> {
        fun getFeedbackList(page:Int,limit:Int)
    }

    interface IFeedbackModel {
        fun getFeedbackList(page:Int,limit:Int): Observable<FeedbackItemModelList>
    }
}
