/*
 * Callbacks for touch-gesture changes to volume, brightness and seek position, and for the
 * gesture's end.
 */
package com.dalnotra.videoplayerlib.listener

interface OnGestureChange {
    /**
     * 音量改变
     */
    fun onVolumeChange(percent: Int)

    /**
     * 亮度改变
     */
    fun onBrightnessChange(value: Float)

    /**
     * 快进
     */
    fun onFastPositionChange(position: Long)

    /**
     * 手势结束
     */
    fun onScrollTouchUp()
}
