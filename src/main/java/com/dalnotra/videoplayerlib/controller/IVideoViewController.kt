/*
 * Contract for showing and hiding loading and error views, plus an optional seek bar with its
 * change listener.
 */
package com.dalnotra.videoplayerlib.controller

import android.widget.SeekBar
import com.dalnotra.videoplayerlib.listener.DefaultOnSeekBarChangeListener

interface IVideoViewController {

    fun showLoadingView()

    fun hideLoadingView()

    fun showErrorView()

    fun hideErrorView()


    var seekBar: SeekBar?

    var seekBarListener: DefaultOnSeekBarChangeListener?

}
