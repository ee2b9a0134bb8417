package com.dalnotra.corelib.net.response

/**
 * 异常类
 */
class ApiException(
        val model: ApiResponseFailureModel? = null,
        val code: String = "",
        msg: String
) : Exception(msg)
