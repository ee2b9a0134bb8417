/*
 * Groups the two LEBO string constants in one object.
 */
package com.dalnotra.ddenglishsong.app

object SdkId {
    const val LEBO_APP_ID = "YOUR_LEBO_APP_ID"
    const val LEBO_APP_SECRET = "YOUR_LEBO_APP_SECRET"
}
