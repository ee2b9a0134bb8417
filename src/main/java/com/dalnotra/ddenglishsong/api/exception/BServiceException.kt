/*
 * Backend failure picked when the request itself reported success.
 */
package com.dalnotra.ddenglishsong.api.exception

data class BServiceException(override val message: String?) : BackendException(message)
