/*
 * Shared string constants: a log tag, two URL prefixes and one URL suffix.
 */
package com.dalnotra.videoplayerlib

const val TAG: String = "DALNOTRA_VIDEO_PLAYER"

const val URL_START_WITH_FILE: String = "file://"

const val URL_START_WITH_PROXY: String = "http://127.0.0.1"

const val URL_END_WITH_TMP_FILE: String = ".download"
