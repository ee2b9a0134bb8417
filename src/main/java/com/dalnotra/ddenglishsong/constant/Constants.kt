/*
 * Holds app-wide constant values: millisecond durations built up from one second, an exit
 * interval, page addresses, identifiers and ad configuration keys.
 */
package com.dalnotra.ddenglishsong.constant

object Constants {
    /**
     * Each larger unit multiplies the one above it and stays Long, so DAY_TIME works out to
     * 86,400,000.
     */
    const val SECOND_TIME: Long = 1000
    const val MIN_TIME = SECOND_TIME * 60 //60*1000
    const val HOUR_TIME = MIN_TIME * 60  //60*60*1000
    const val DAY_TIME = HOUR_TIME * 24 //60*60*24*1000

    const val EXIT_TIME: Long = 2000
    const val USER_AGREEMENT_URL = "https://pages.example/ddyw/user_agreement.html"
    const val USER_PRIVICY_URL = "https://pages.example/ddyw/privacy_agreements.html"
    const val DALNOTRA_APP_ID = "dd"
    const val KEY_AD_POSITION_VIDEO = 2

    /**
     * 穿山甲 appId
     */
    const val TT_APP_ID = "YOUR_TT_APP_ID"
    /**
     * 优量汇 appId
     */
    const val GDT_APP_ID = "YOUR_GDT_APP_ID"
}
