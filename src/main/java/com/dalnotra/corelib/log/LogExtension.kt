/*
 * Logs to Android's Log under one shared tag, but only while the global enableLog flag is true;
 * otherwise each call returns null.
 */
package com.dalnotra.corelib.log

import android.util.Log

val LOG_TAG = "net_lib"

var enableLog : Boolean = false

fun Any.Lv(msg: String) = if (enableLog) Log.v(LOG_TAG, msg) else null

fun Any.Li(msg: String) = if (enableLog) Log.i(LOG_TAG, msg) else null

fun Any.Ld(msg: String) = if (enableLog) Log.d(LOG_TAG, msg) else null

fun Any.Lw(msg: String) = if (enableLog) Log.w(LOG_TAG, msg) else null

fun Any.Le(msg: String) = if (enableLog) Log.e(LOG_TAG, msg) else null
