/*
 * Maps a failure to a BackendException subclass by success flag and message keywords.
 */
@file:JvmName("ExceptionsKt")

package com.dalnotra.ddenglishsong.api.exception

import com.dalnotra.ddenglishsong.util.PingUtil

fun getException(isSuccessful: Boolean, message: String): BackendException {
    // Checks run in order and the first match wins: a successful request whose text says timeout
    // still gives BServiceException.
    return when {
        isSuccessful -> BServiceException(message)
        message.contains("only-if-cached", ignoreCase = true) -> BCacheException(message)
        message.contains("SSL handshake aborted", ignoreCase = true) ||
                message.contains("SSLHandshakeException", ignoreCase = true) -> BackendSSLException(message)
        message.contains("timed out", ignoreCase = true) ||
                message.contains("timeout", ignoreCase = true) -> {
            // Timeouts split on the stored ping result.
            if (PingUtil.pingResult) BTimeoutOkException(message) else BTimeoutFailedException(message)
        }
        else -> BackendException(message)
    }
}
