/*
 * Holds page name strings for the pv fields of the base classes. VIDEO_HOME_COLLECTION is an alias
 * of VIDEO_HOME_SELECTED, so both give "video.home.selected".
 */
package com.dalnotra.ddenglishsong.app

object PageView {
    const val MAIN = "main"
    const val SETTING_PAGE = "setting"
    const val FEEDBACK = "feedback"
    const val VIDEO_HOME = "video.home"
    const val VIDEO_HOME_SELECTED = "video.home.selected"
    const val VIDEO_HOME_TAB = "video.home.tab"
    const val VIDEO_HOME_COLLECTION = VIDEO_HOME_SELECTED
    const val VIDEO_PLAYER = "video.player"
    const val VIDEO_SEARCH = "video.search"
}
