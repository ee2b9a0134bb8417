/*
 * Turns failed calls into an ApiException that carries timing data from the network trace. A call
 * fails on an HTTP error code, a missing body, a body the supplied IHandlerError flags as an
 * error, or any other exception from the chain. Successful responses are read fully, checked, and
 * returned with a fresh body holding the same text. The trace entry for the request URL is read
 * while the failure model is built, then removed in finally on every path, including success.
 */
package com.dalnotra.corelib.net.interceptor

import android.util.Log

import com.dalnotra.corelib.net.netlistener.NetworkTraceBean
import com.dalnotra.corelib.net.netlistener.NetworkTraceHelper
import com.dalnotra.corelib.net.response.ApiException
import com.dalnotra.corelib.net.response.ApiResponseFailureModel
import com.dalnotra.corelib.net.response.IHandlerError

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

class HandlerErrorInterceptor(val handler: IHandlerError) : Interceptor {
    private val TAG = "HandlerErrorInterceptor"

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        try {
            val proceed = chain.proceed(request)
            // The body is closed before throwing so the connection is not left holding an unread
            // response.
            if (!proceed.isSuccessful) {
                proceed.body?.close()
                throw ApiException(
                    createFailureModel(
                        request.url.toString(),
                        proceed.request.headers.toString(),
                        false
                    ),
                    proceed.code.toString(),
                    proceed.message
                )
            }
            if (proceed.body == null) {
                throw ApiException(
                    createFailureModel(
                        request.url.toString(),
                        proceed.request.headers.toString(),
                        false
                    ), proceed.code.toString(), "response body is null"
                )
            }
            val original = proceed.body!!
            // string() consumes the original body, which is why a new ResponseBody is built from
            // the text at the end.
            val body = original.string()
            try {
                val jsonObj = JSONObject(body)
                if (handler.isError(jsonObj)) {
                    val errorText = handler.getErrorText(jsonObj)
                    // isSuccessful is true here because the HTTP call succeeded and only the
                    // handler judged the content an error.
                    throw ApiException(
                        createFailureModel(
                            request.url.toString(),
                            proceed.request.headers.toString(),
                            true
                        ),
                        proceed.code.toString(),
                        errorText ?: "service response error"
                    )
                }
            } catch (e: JSONException) {
                // Bodies that are not a JSON object pass through unchanged instead of failing the
                // call.
                Log.e(TAG, "response body handler error")
                e.printStackTrace()
            }
            return proceed.newBuilder().body(ResponseBody.create(original.contentType(), body)).build()
        } catch (throwable: Exception) {
            // An ApiException from the checks above is rethrown as is, so it is not wrapped a
            // second time.
            if (throwable is ApiException) {
                throw throwable
            }
            val failureModel = createFailureModel(
                request.url.toString(),
                request.headers.toString()
            )
            val stackTraceString = Log.getStackTraceString(throwable)
            val name = throwable.javaClass.simpleName
            // The message starts at the exception's class name in the stack trace, or at 0 if the
            // name is absent, and spans up to 150 chars. For a 40-char trace beginning
            // 'java.net.SocketTimeoutException', start is 9 and the whole rest of the trace is
            // kept.
            val start = stackTraceString.indexOf(name).let {
                if (it < 0) {
                    0
                } else it
            }
            val end = start + 150
            val message =
                stackTraceString.subSequence(start, if (stackTraceString.length <= end) stackTraceString.length else end)
                    .toString()
            throw ApiException(failureModel, msg = message)
        } finally {
            //remove
            removeNetWorkTrace(request.url.toString())
        }
    }

    private fun removeNetWorkTrace(url: String) {
        NetworkTraceHelper.instance?.removeNetworkTrace(url)
        NetworkTraceHelper.instance?.removeRequestId(url)
    }

    /**
     * callEnd runs first so the trace has its end event and computed timings before they are read.
     * Each timing falls back to -1, and the header text is cut to 20 chars.
     */
    private fun createFailureModel(url: String, header: String, isSuccessful: Boolean = false): ApiResponseFailureModel {
        callEnd(url)
        val networkTraceModel: NetworkTraceBean? = NetworkTraceHelper.instance?.getNetworkTraceModel(url)
        val requestID = NetworkTraceHelper.instance?.getRequestID(url)
        return ApiResponseFailureModel(
            isSuccessful, url,
            if (header.length > 20) header.substring(0, 20) else header,
            networkTraceModel?.getTime(NetworkTraceBean.TRACE_NAME_TOTAL) ?: -1L,
            networkTraceModel?.getTime(NetworkTraceBean.TRACE_NAME_DNS) ?: -1L,
            networkTraceModel?.getTime(NetworkTraceBean.TRACE_NAME_SECURE_CONNECT) ?: -1L,
            networkTraceModel?.getTime(NetworkTraceBean.TRACE_NAME_CONNECT) ?: -1L,
            networkTraceModel?.getTime(NetworkTraceBean.TRACE_NAME_REQUEST_HEADERS) ?: -1L,
            networkTraceModel?.getTime(NetworkTraceBean.TRACE_NAME_REQUEST_BODY) ?: -1L,
            networkTraceModel?.getTime(NetworkTraceBean.TRACE_NAME_RESPONSE_HEADERS) ?: -1L,
            networkTraceModel?.getTime(NetworkTraceBean.TRACE_NAME_RESPONSE_BODY) ?: -1L,
            requestID
        )
    }

    private fun callEnd(url: String) {
        NetworkTraceHelper.instance?.getNetworkTraceModel(url)?.run {
            saveEvent(NetworkTraceBean.CALL_END)
            generateTraceData()
        }
    }
}
