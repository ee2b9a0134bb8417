package com.dalnotra.corelib.net.response

import java.io.Serializable

/**
 * Api 统一响应接口
 */
interface IApiResponse<T> : Serializable {

    /** 返回数据 */
    val dataObj: T
}
