package com.dalnotra.ddenglishsong.ui.common.listener

import android.widget.SeekBar

/**
 * A SeekBar listener that does nothing, for subclasses that need only some of its calls.
 */
open class DefaultSeekBarChangeListener : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
