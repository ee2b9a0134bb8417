/*
 * Gives callers a device id that stays the same across launches, plus the app label and build
 * values read from android.os.Build and the app's BuildConfig. The id lives in its own private
 * preferences file. The first getDeviceId call creates and saves it, and later calls read it back.
 * The no-argument form uses the context returned by BaseApp.getContext().
 */
package com.dalnotra.ddenglishsong.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.dalnotra.commonlib.app.BaseApp;
import com.dalnotra.ddenglishsong.BuildConfig;

import java.util.Locale;
import java.util.UUID;

/**
 * Facts about this device and app that the API headers and the device profile carry.
 */
public class DeviceUtils {

    private static final String FILE_NAME = "device_id";
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * A random id made on first use and kept, so every call gives the same id.
     */
    public static synchronized String getDeviceId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_DEVICE_ID, "");
        // An empty string means no id was saved yet. The method is synchronized so two first calls
        // cannot each create and store a different id.
        if (id.isEmpty()) {
            // A UUID in its 8-4-4-4-12 hex form becomes 32 hex digits with no dashes.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    public static String getDeviceId() {
        return getDeviceId(BaseApp.getContext());
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return context.getPackageManager().getApplicationLabel(info).toString();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getCPUArch() {
        // The first entry of SUPPORTED_ABIS is the device's preferred ABI. An empty array gives an
        // empty string.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getVersion() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * Only the language code is compared, so zh-CN and zh-TW both count as Chinese.
     */
    public static boolean isChineseLanuage() {
        return Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage());
    }
}
