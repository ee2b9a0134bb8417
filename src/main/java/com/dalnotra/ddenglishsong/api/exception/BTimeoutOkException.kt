/*
 * Timeout failure picked when the stored ping result is true.
 */
package com.dalnotra.ddenglishsong.api.exception

data class BTimeoutOkException(override val message: String?) : BackendException(message)
