package com.dalnotra.videoplayerlib.listener

/**
 * SeekBar进度监听
 */
open class DefaultOnSeekBarChangeListener {
    /**
     * Notification that the progress level has changed. Clients can use
     * the fromUser parameter to distinguish user-initiated changes from those
     * that occurred programmatically.
     *
     * @param progress The current progress level. This will be in the range
     *          0..max where max was set by [ProgressBar.setMax]. (The default value for
     *          max is 100.)
     * @param fromUser True if the progress change was initiated by the user.
     */
    open fun onProgressChanged(progress: Int, fromUser: Boolean) {

    }

    /**
     * Notification that the user has started a touch gesture. Clients may want to use this
     * to disable advancing the seekbar.
     *
     */
    open fun onStartTrackingTouch() {

    }

    /**
     * Notification that the user has finished a touch gesture. Clients may want to use this
     * to re-enable advancing the seekbar.
     *
     */
    open fun onStopTrackingTouch() {

    }
}
