/*
 * Defines compile-time string key constants, each value equal to its own constant name. Changing a
 * value changes every key written or read through it, so stored data saved under the old text
 * stops matching.
 */
package com.dalnotra.ddenglishsong.app

const val SP_KEY_PLAY_MODE = "SP_KEY_PLAY_MODE"
const val SP_KEY_LAST_REQUEST_LOCATION_TIME = "SP_KEY_LAST_REQUEST_LOCATION_TIME"
const val SP_KEY_COUNTRY = "SP_KEY_COUNTRY"
const val SP_KEY_REGION = "SP_KEY_REGION"
const val SP_KEY_CITY = "SP_KEY_CITY"
const val SP_KEY_IP = "SP_KEY_IP"
const val INTENT_KEY_VIDEO_ID = "INTENT_KEY_VIDEO_ID"
const val INTENT_KEY_ALBUM_ID = "INTENT_KEY_ALBUM_ID"
const val INTENT_KEY_RC = "INTENT_KEY_RC"
const val INTENT_KEY_SOURCE = "INTENT_KEY_SOURCE"
const val INTENT_KEY_VIDEOS = "INTENT_KEY_VIDEOS"
const val INTENT_KEY_ALBUM = "INTENT_KEY_ALBUM"
