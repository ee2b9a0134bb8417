/*
 * Defines the two PlayAction string values, "touch" and "auto".
 */
package com.dalnotra.ddenglishsong.app

object PlayAction {
    const val TOUCH = "touch"
    const val AUTO = "auto"
}
