/*
 * Defines the MVP contract for feedback submission. The presenter takes raw form strings, the
 * gender code and image paths, and the view gets success or failure callbacks. The model returns
 * RxJava Observables that post the feedback bean and upload image files.
 */
package com.dalnotra.ddenglishsong.ui.mine.feedback

import com.dalnotra.commonlib.base.mvp.MvpView
import com.dalnotra.commonlib.base.mvp.Presenter
import com.dalnotra.ddenglishsong.api.model.FeedbackBean
import com.dalnotra.ddenglishsong.api.model.ImageUploadResponse
import io.reactivex.Observable
import java.io.File

interface SubmitFeedbackContract {
    interface ISubmitFeedbackModel {
        fun submitFeedback(feedbackBean: FeedbackBean): Observable<Void>

        /**
         * Takes File objects instead of the path strings the presenter receives.
         */
        fun submitFeedbackPic(picList: ArrayList<File>): Observable<ImageUploadResponse>
    }

    interface ISubmitFeedbackView : MvpView {
        fun onSubmitSuc()

        fun onSubmitFail()
    }

    interface ISubmitFeedbackPresenter : Presenter<ISubmitFeedbackView> {
        fun submitFeedbackInfo(
            content: String,
            phoneNum: String,
            userName: String,
            gender: Int,
            picList: List<String>
        )
    }
}
