/*
 * Adapts Retrofit callbacks for ApiResponse envelopes into two subclass hooks: onResponseSuccess
 * gets the unwrapped data, and onResponseFailure gets a ResponseError with code CONNECT_ERROR for
 * every other outcome.
 */
package com.dalnotra.ddenglishsong.api

import com.dalnotra.ddenglishsong.api.model.ApiResponse
import com.dalnotra.ddenglishsong.api.model.ResponseError
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class BaseListener<T> : Callback<ApiResponse<T>> {

    companion object {
        val CONNECT_ERROR = 100
        val CONNECT_ERROR_MSG = "网络错误"
    }

    abstract fun onResponseSuccess(response: T)

    abstract fun onResponseFailure(responseError: ResponseError?)

    override fun onFailure(call: Call<ApiResponse<T>>, t: Throwable) {
        // Only transport failures keep a message of their own, and they fall back to the fixed
        // message when the throwable has none.
        onResponseFailure(ResponseError(CONNECT_ERROR, t.message?:CONNECT_ERROR_MSG))
    }

    override fun onResponse(call: Call<ApiResponse<T>>, response: Response<ApiResponse<T>>) {
        try {
            if (response.isSuccessful) {
                // A null body or null success flag fails the comparison with true, so it takes the
                // failure branch.
                if (response.body()?.success == true) {
                    onResponseSuccess(response.body()?.data as T)
                } else {
                    onResponseFailure(ResponseError(CONNECT_ERROR, CONNECT_ERROR_MSG))
                }
            } else {
                onResponseFailure(ResponseError(CONNECT_ERROR, CONNECT_ERROR_MSG))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            onResponseFailure(ResponseError(CONNECT_ERROR, CONNECT_ERROR_MSG))
        }
    }
}
