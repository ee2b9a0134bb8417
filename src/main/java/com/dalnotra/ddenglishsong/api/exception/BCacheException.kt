/*
 * Backend failure picked when the message mentions only-if-cached.
 */
package com.dalnotra.ddenglishsong.api.exception

data class BCacheException(override val message: String?) : BackendException(message)
