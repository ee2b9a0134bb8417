/*
 * Application subclass that stores itself in a static field on creation, so getContext() returns
 * it afterwards, and initialises the toast library with it.
 */
package com.dalnotra.commonlib.app;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.hjq.toast.ToastUtils;

public class BaseApp extends MultiDexApplication {
    public static Application mApp = null;

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
        ToastUtils.init(this);

    }


    public static Context getContext() {
        return mApp;
    }

}
