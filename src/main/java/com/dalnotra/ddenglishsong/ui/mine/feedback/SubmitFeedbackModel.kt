/*
 * Builds the two feedback network calls on RetrofitHelper.apiService, and wraps each one with
 * apiObservableHandle(true). The image upload turns the file list into a map of multipart request
 * bodies keyed by part name.
 */
package com.dalnotra.ddenglishsong.ui.mine.feedback

import com.dalnotra.ddenglishsong.api.RetrofitHelper
import com.dalnotra.ddenglishsong.api.model.FeedbackBean
import com.dalnotra.ddenglishsong.api.model.ImageUploadResponse
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import java.io.File
import java.util.HashMap

class SubmitFeedbackModel : SubmitFeedbackContract.ISubmitFeedbackModel {
    override fun submitFeedbackPic(picList: ArrayList<File>): Observable<ImageUploadResponse> {
        return RetrofitHelper.apiService
            .feedbackUploadImages(getPhotoRequestMap(picList))
            .compose(RetrofitHelper.apiObservableHandle(true))
    }

    private fun getPhotoRequestMap(photoList: List<File>): HashMap<String, RequestBody> {
        val map = HashMap<String, RequestBody>()
        //将图片放入Map
        for (file in photoList) {
            if (file != null) {
                // The key puts a filename attribute after the part name images[], so each file is
                // sent with its own name. Two files with the same name share one key, and only the
                // last one stays in the map.
                map["images[]\"; filename=\"" + file.name] =
                    RequestBody.create(
                        "multipart/form-data".toMediaType(), file
                    )
            }
        }
        return map
    }

    override fun submitFeedback(feedbackBean: FeedbackBean): Observable<Void> {
        return RetrofitHelper.apiService
            .feedback(feedbackBean)
            .compose(RetrofitHelper.apiObservableHandle(true))
    }
}
