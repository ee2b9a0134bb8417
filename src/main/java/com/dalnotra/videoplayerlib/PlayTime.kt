/*
 * Accumulates wall-clock play time over start/pause pairs: pause adds the elapsed milliseconds and
 * clears startTime, so a pause without a prior start adds nothing.
 */
package com.dalnotra.videoplayerlib

class PlayTime {

    var startTime: Long = 0
    var playTime: Long = 0

    fun start() {
        startTime = System.currentTimeMillis()
    }

    fun pause() {
        if (startTime == 0L) {
            return
        }
        playTime += System.currentTimeMillis() - startTime
        startTime = 0
    }

    fun reset() {
        startTime = 0
        playTime = 0
    }

    fun isEffective(): Boolean {
        // Exactly 5000 ms is not enough; the total must be strictly greater.
        return playTime > 500 * 10 // 5s
    }

    override fun toString(): String {
        return "PlayTime(startTime=$startTime, playTime=$playTime)"
    }


}
