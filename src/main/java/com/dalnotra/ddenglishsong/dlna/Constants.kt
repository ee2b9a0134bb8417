/*
 * Defines the log tag that DLNA code passes to Android logging calls.
 */
package com.dalnotra.ddenglishsong.dlna

const val TAG = "DLNA"//调试TAG
