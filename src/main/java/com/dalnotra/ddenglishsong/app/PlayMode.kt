/*
 * Defines integer play mode values: LIST is 0 and SINGLE is 1.
 */
package com.dalnotra.ddenglishsong.app

object PlayMode {
    const val LIST = 0
    const val SINGLE = 1
}
