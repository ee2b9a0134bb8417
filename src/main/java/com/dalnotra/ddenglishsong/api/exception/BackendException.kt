/*
 * Open base for every backend failure, carrying only the message.
 */
package com.dalnotra.ddenglishsong.api.exception

open class BackendException(override val message: String?) : Exception(message)
