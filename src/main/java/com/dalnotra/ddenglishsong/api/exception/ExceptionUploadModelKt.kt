/*
 * Builds upload models from failures and checks the system HTTP proxy properties.
 */
@file:JvmName("ExceptionUploadModelKt")

package com.dalnotra.ddenglishsong.api.exception

import android.text.TextUtils
import com.dalnotra.corelib.net.response.ApiResponseFailureModel

/**
 * Wraps this failure in a model with default fields, then attaches the message.
 */
fun ApiResponseFailureModel.createExceptionUploadModel(message: String): ExceptionUploadModel {
    return ExceptionUploadModel(this).apply {
        this.errorMessage = message
    }
}

internal fun isWifiProxy(): Boolean {
    val proxyAddress = System.getProperty("http.proxyHost")
    val portStr = System.getProperty("http.proxyPort")
    // A missing port property becomes -1, which counts as no proxy.
    val proxyPort = Integer.parseInt(portStr ?: "-1")
    return !TextUtils.isEmpty(proxyAddress) && proxyPort != -1
}
