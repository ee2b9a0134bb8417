/*
 * Defines the two Quality string values, "hd" and "uhd".
 */
package com.dalnotra.ddenglishsong.app

object Quality {
    const val HD = "hd"
    const val UHD = "uhd"
}
