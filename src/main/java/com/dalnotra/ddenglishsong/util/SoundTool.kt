/*
 * Plays a short tab sound through a single-stream SoundPool, unless a preference key switches it
 * off. initResource must run first to create the pool. The first playVideoTabMusic call loads the
 * clip and plays it once loading completes; later calls play the stored soundId directly.
 */
package com.dalnotra.ddenglishsong.util

import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import com.dalnotra.commonlib.app.BaseApp
import com.dalnotra.ddenglishsong.R

object SoundTool {

    var isLoadedTabBar = false

    @JvmField
    var soundPool: SoundPool? = null
    @JvmField
    var soundId = 0

    @JvmStatic
    fun initResource() {
        soundPool = SoundPool.Builder()
            .setAudioAttributes(AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build())
            .setMaxStreams(1).build()
    }

    @JvmStatic
    fun playVideoTabMusic() {
        // Switched off in the settings screen.
        if (Preferences.getPreferences().getBooleanByKey("key_tab_sound_off")) return
        if (isLoadedTabBar) {
            soundPool?.play(soundId, 1f, 1f, 0, 0, 1f)
        } else {
            soundId = soundPool?.load(BaseApp.getContext(), R.raw.tab_top, 1) ?: 0
            soundPool!!.setOnLoadCompleteListener { pool, _, _ ->
                isLoadedTabBar = true
                // Playback waits for this callback because a SoundPool sample cannot play until it
                // has finished loading.
                pool?.play(soundId, 1f, 1f, 0, 0, 1f)
            }
        }
    }
}
