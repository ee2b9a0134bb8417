/*
 * Defines two Long status codes: SHOW is 8 and UN_SHOW is 7.
 */
package com.dalnotra.ddenglishsong.app

object SensitiveStatus {
    const val SHOW = 8L
    const val UN_SHOW = 7L
}
