/*
 * Sends user feedback to the server, with a loading view shown while it runs and the outcome
 * reported to the attached view. submitFeedbackInfo picks one of two paths. The text-only path
 * posts the FeedbackBean directly. The image path first compresses the picture files with Luban on
 * the IO scheduler, uploads them, stores the returned URLs in the bean and only then posts the
 * feedback. On every path a failure hides the loading view and calls onSubmitFail, and a success
 * calls onSubmitSuc.
 */
package com.dalnotra.ddenglishsong.ui.mine.feedback

import android.app.Activity
import com.dalnotra.commonlib.base.mvp.BasePresenter
import com.dalnotra.ddenglishsong.api.model.FeedbackBean
import com.dalnotra.ddenglishsong.ui.mine.feedback.SubmitFeedbackContract.ISubmitFeedbackPresenter
import com.dalnotra.ddenglishsong.ui.mine.feedback.SubmitFeedbackContract.ISubmitFeedbackView
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import top.zibin.luban.Luban
import java.io.File

class SubmitFeedbackPresenter : BasePresenter<ISubmitFeedbackView>(), ISubmitFeedbackPresenter {

    /**
     * Created on first use and shared by both submission paths.
     */
    private val mSubmitFeedbackModel: SubmitFeedbackModel by lazy {
        SubmitFeedbackModel()
    }

    override fun submitFeedbackInfo(content: String, phoneNum: String, userName: String, gender: Int, picList: List<String>) {
        // An empty picture list takes the text-only path, so no compression or upload happens.
        if (null == picList || picList.isEmpty()) {
            onSimpleFeedback(content, phoneNum, userName, gender)
        }else {
            onFeedbackWithImages(content, phoneNum, userName, gender, picList)
        }
    }

    private fun onSimpleFeedback(content: String?, phoneNum: String?, userName: String?, gender: Int){
        mvpView?.showLoadingView()
        // Both paths fill the bean the same way; only image_list is added in the image path.
        val feedbackBean = FeedbackBean()
        feedbackBean.question = content
        feedbackBean.contact_phone = phoneNum
        feedbackBean.contact_name = userName
        feedbackBean.contact_sex = gender

        // On success the view gets onSubmitSuc before the loading view is hidden; on error the
        // loading view is hidden first.
        mSubmitFeedbackModel.submitFeedback(feedbackBean)
                .subscribe({
                    mvpView?.onSubmitSuc()
                    mvpView?.hideLoadingView()
                }, {
                    mvpView?.hideLoadingView()
                    mvpView?.onSubmitFail()
                })
    }

    private fun onFeedbackWithImages(content: String?, phoneNum: String?, userName: String?, gender: Int, picList: List<String>?) {
        mvpView?.showLoadingView()
        val feedbackBean = FeedbackBean()
        feedbackBean.question = content
        feedbackBean.contact_phone = phoneNum
        feedbackBean.contact_name = userName
        feedbackBean.contact_sex = gender

        // The whole list is emitted as one item, so a single map call compresses every picture and
        // yields one list of files.
        Flowable.just(picList)
                .observeOn(Schedulers.io())
                .map { Luban.with(mvpView as Activity).load(it).get() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    mvpView?.hideLoadingView()
                    mvpView?.onSubmitFail()
                }
                .onErrorResumeNext(Flowable.empty())
                .subscribe {
                    // The calls are nested so the feedback is posted only after the picture upload
                    // has returned its URLs.
                    mSubmitFeedbackModel.submitFeedbackPic(it as ArrayList<File>)
                            .subscribe({response ->
                                val imagePicList = response.urls
                                // The server URLs replace the local file paths in the posted bean.
                                feedbackBean.image_list = imagePicList
                                mSubmitFeedbackModel.submitFeedback(feedbackBean)
                                        .subscribe({
                                            mvpView?.onSubmitSuc()
                                            mvpView?.hideLoadingView()
                                        }, {
                                            mvpView?.hideLoadingView()
                                            mvpView?.onSubmitFail()
                                        })
                            }, {
                                mvpView?.hideLoadingView()
                                mvpView?.onSubmitFail()
                            })
                }

    }
}
