/*
 * Lists event name strings. Several share their text with TrackEventType values, such as "page",
 * "play_audio" and "click_album". The value of EVENTNAME_APP_AD_TEST_INIT is "ab_init", not its
 * constant name.
 */
package com.dalnotra.ddenglishsong.app

object TrackEventName {
    const val EVENTNAME_APP_INIT = "app_init"
    const val EVENTNAME_PAGE = "page"
    const val EVENTNAME_APP_EXIT = "app_exit"
    const val EVENTNAME_APP_AD_TEST_INIT = "ab_init"
    const val EVENTNAME_PLAY_AUDIO = "play_audio"
    const val EVENTNAME_PLAY_VIDEO = "play_video"
    const val EVENTNAME_CLICK_ALBUM = "click_album"
    const val EXPOSE_ALBUM = "expose_album"
    const val EXPOSE_VIDEO = "expose_video"
    const val EXPOSE_AUDIO = "expose_audio"
    const val EVENTNAME_COMPETITOR_APP = "competitor_app"
}
