package com.dalnotra.videoplayerlib.log

import android.util.Log

import com.dalnotra.videoplayerlib.DalnoTraVideoViewManager

/**
 * Every level uses one tag and logs only while DalnoTraVideoViewManager.showLog is true; otherwise
 * the call returns null.
 */
fun Any.Lv(msg: String) = if (DalnoTraVideoViewManager.showLog) Log.v("DALNOTRA_VIDEO_PLAYER", msg) else null

fun Any.Li(msg: String) = if (DalnoTraVideoViewManager.showLog) Log.i("DALNOTRA_VIDEO_PLAYER", msg) else null

fun Any.Ld(msg: String) = if (DalnoTraVideoViewManager.showLog) Log.d("DALNOTRA_VIDEO_PLAYER", msg) else null

fun Any.Lw(msg: String) = if (DalnoTraVideoViewManager.showLog) Log.w("DALNOTRA_VIDEO_PLAYER", msg) else null

fun Any.Le(msg: String) = if (DalnoTraVideoViewManager.showLog) Log.e("DALNOTRA_VIDEO_PLAYER", msg) else null
