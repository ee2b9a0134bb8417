/*
 * Base controller that holds the seek bar and its listener; subclasses still supply the loading
 * and error view methods.
 */
package com.dalnotra.videoplayerlib.controller

import android.widget.SeekBar
import com.dalnotra.videoplayerlib.listener.DefaultOnSeekBarChangeListener

abstract class DefaultViewController : IVideoViewController {

    override var seekBar: SeekBar? = null
    override  var seekBarListener : DefaultOnSeekBarChangeListener? = null


    /**
     * Omitting listener clears any previously set one.
     */
    fun setSeekBar(seekBar: SeekBar?, listener: DefaultOnSeekBarChangeListener? = null) {
        this.seekBar = seekBar
        this.seekBarListener = listener
    }

}
