/*
 * Contract for deciding whether a JSON API reply is an error and for reading its error text;
 * either call may throw JSONException.
 */
package com.dalnotra.corelib.net.response

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

/**
 * API 请求错误判断接口
 */
interface IHandlerError : Serializable {

    /** 判断是否有错误 */
    @Throws(JSONException::class)
    fun isError(json: JSONObject): Boolean

    @Throws(JSONException::class)
    fun getErrorText(json: JSONObject): String
}
