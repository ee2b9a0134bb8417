/*
 * Lists event type strings. The play, click and competitor types repeat the text of matching
 * TrackEventName entries, while EVENTTYPE_APP_INIT is just "app".
 */
package com.dalnotra.ddenglishsong.app

object TrackEventType {
    const val EVENTTYPE_PAGE = "page"
    const val EVENTTYPE_EXPOSE = "expose"
    const val EVENTTYPE_EVENT = "event"

    const val EVENTTYPE_APP_INIT = "app"

    const val EVENTTYPE_PLAY_AUDIO = "play_audio"
    const val EVENTTYPE_PLAY_VIDEO = "play_video"
    const val EVENTTYPE_CLICK_ALBUM = "click_album"
    const val EVENTTYPE_COMPETITOR_APP = "competitor_app"
}
