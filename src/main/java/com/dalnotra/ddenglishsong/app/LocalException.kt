/*
 * Wraps a nullable message in a data-class exception, so two instances with the same message
 * compare equal.
 */
package com.dalnotra.ddenglishsong.app

data class LocalException(override val message: String?) : Exception(message)
