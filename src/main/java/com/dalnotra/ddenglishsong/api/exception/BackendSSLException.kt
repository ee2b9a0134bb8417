/*
 * Backend failure picked when the message names an SSL handshake problem.
 */
package com.dalnotra.ddenglishsong.api.exception

data class BackendSSLException(override val message: String?) : BackendException(message)
