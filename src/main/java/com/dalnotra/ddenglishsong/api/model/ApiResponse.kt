/*
 * Wraps a server reply's success flag, message and payload; dataObj gives IApiResponse callers the
 * payload cast to T.
 */
package com.dalnotra.ddenglishsong.api.model

import com.dalnotra.corelib.net.response.IApiResponse

class ApiResponse<T>(
    val success: Boolean,
    var message: String?,
    var data: T?
) : IApiResponse<T> {
    override val dataObj: T get() = data as T
}
