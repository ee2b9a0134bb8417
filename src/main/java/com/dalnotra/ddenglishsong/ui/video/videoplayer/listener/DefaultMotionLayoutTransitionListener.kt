package com.dalnotra.ddenglishsong.ui.video.videoplayer.listener

import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * A MotionLayout transition listener that does nothing, for subclasses that need only some of its
 * calls.
 */
open class DefaultMotionLayoutTransitionListener : MotionLayout.TransitionListener {
    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
    }

    override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
    }

    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
    }

    override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {
    }
}
