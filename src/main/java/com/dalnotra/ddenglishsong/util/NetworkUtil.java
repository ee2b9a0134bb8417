/*
 * Reports connectivity through the utilcode NetworkUtils. isNetWorkError is its negation and does
 * not use its context.
 */
package com.dalnotra.ddenglishsong.util;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;

/**
 * Whether a network connection is up.
 */
public class NetworkUtil {

    public static boolean isNetWorkOk() {
        return NetworkUtils.isConnected();
    }

    public static boolean isNetWorkError(Context context) {
        return !isNetWorkOk();
    }
}
