package com.dalnotra.corelib.net.response

import com.google.gson.annotations.SerializedName

/**
 * API 失败 输出数据实体类，实体类中属性名称对应失败数据中的key
 */
data class ApiResponseFailureModel(
        @SerializedName("IsSuccessful")
        val isSuccessful: Boolean = false,
        @SerializedName("URL")
        val url: String,
        @SerializedName("Header")
        val header: String,
        @SerializedName("TT")
        val tt: Long = -1L,
        @SerializedName("DNS")
        val dns: Long = -1L,
        @SerializedName("TLS")
        val tls: Long = -1L,
        @SerializedName("TCP")
        val tcp: Long = -1L,
        @SerializedName("RQH")
        val rqh: Long = -1L,
        @SerializedName("RQB")
        val rqb: Long = -1L,
        @SerializedName("RSH")
        val rsh: Long = -1L,
        @SerializedName("RSB")
        val rsb: Long = -1L,
        @SerializedName("RD")
        val rd: String?= null
)
