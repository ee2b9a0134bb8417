/*
 * Thin wrappers over Android's Log at debug and error levels; String.valueOf turns a null message
 * into "null".
 */
package com.cytebex.analyticlib;

import android.util.Log;

/**
 * Log output of the analytics library.
 */
public class AnalyticLogger {

    public static void logWrite(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
