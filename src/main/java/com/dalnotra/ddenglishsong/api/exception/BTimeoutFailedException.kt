/*
 * Timeout failure picked when the stored ping result is false.
 */
package com.dalnotra.ddenglishsong.api.exception

data class BTimeoutFailedException(override val message: String?) : BackendException(message)
