/*
 * Holds one lazily created instance built from the context BaseApp returns on the first
 * getPreferences call. All reads and writes go through that instance's single private
 * SharedPreferences file. Each getter supplies its own default when its key is missing, so a fresh
 * install reads those defaults. Each setter writes with apply, which updates the in-memory values
 * at once and saves to disk in the background. The generic getBooleanByKey and getLong accessors
 * take any key name and read from the same file as the named keys.
 */
package com.dalnotra.ddenglishsong.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalnotra.commonlib.app.BaseApp;

/**
 * The app's settings and counters, kept in one SharedPreferences file. Times are milliseconds;
 * getUpTime and sleepTime are milliseconds since midnight.
 */
public class Preferences {

    private static final String FILE_NAME = "preferences";

    private static final String KEY_FIRST_ENTER_APP = "first_enter_app";
    private static final String KEY_REQUEST_PERMISSION_TIME = "request_permission_time";
    private static final String KEY_FIRST_REQUEST_PERMISSION = "first_request_permission";
    private static final String KEY_NEVER_SHOW_UPDATE_VERSION = "never_show_update_version";
    private static final String KEY_WIFI_ONLY = "wifi_only";
    private static final String KEY_CACHE_CONTROL = "cache_control";
    private static final String KEY_PRIVACY_RECOMMEND_SET = "privacy_recommend_set";
    private static final String KEY_DOWNLOAD_TO_SDCARD = "download_to_sdcard";
    private static final String KEY_TOTAL_OPEN_APP_COUNT = "total_open_app_count";
    private static final String KEY_TOTAL_VIDEO_PLAY_COUNT = "total_video_play_count";
    private static final String KEY_TOTAL_VIDEO_PLAY_TIME = "total_video_play_time";
    private static final String KEY_DEVICE = "device";
    private static final String KEY_DEVICE_UPDATE_TIME = "device_update_time";
    private static final String KEY_SENSITIVE_LIMIT = "sensitive_limit";
    private static final String KEY_REST_TIME = "rest_time";
    private static final String KEY_SLEEP_CONTROL = "sleep_control";
    private static final String KEY_GET_UP_TIME = "get_up_time";
    private static final String KEY_SLEEP_TIME = "sleep_time";
    private static final String KEY_LOCAL_VIDEO_SEARCH_HISTORY = "local_video_search_history";

    /**
     * One hour in milliseconds, 3,600,000, used to build the default get-up and sleep times.
     */
    private static final long HOUR = 60 * 60 * 1000L;

    /**
     * Set on the first getPreferences call and returned to every later caller.
     */
    private static Preferences preferences;

    private final SharedPreferences sp;

    private Preferences(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized Preferences getPreferences() {
        if (preferences == null) {
            preferences = new Preferences(BaseApp.getContext());
        }
        return preferences;
    }

    /**
     * A missing key reads as false.
     */
    public boolean getBooleanByKey(String key) {
        return sp.getBoolean(key, false);
    }

    public void setBooleanByKey(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * A missing key reads as 0.
     */
    public long getLong(String key) {
        return sp.getLong(key, 0);
    }

    public void setLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    /**
     * True until setFirstEnterApp stores false, so a fresh install or cleared app data reads as
     * the first launch.
     */
    public boolean getFirstEnterApp() {
        return sp.getBoolean(KEY_FIRST_ENTER_APP, true);
    }

    /**
     * Marks the first launch as seen.
     */
    public void setFirstEnterApp() {
        sp.edit().putBoolean(KEY_FIRST_ENTER_APP, false).apply();
    }

    /**
     * Returns 0 when no request time was ever stored.
     */
    public long getRequestPermissionTime() {
        return sp.getLong(KEY_REQUEST_PERMISSION_TIME, 0);
    }

    public void setRequestPermissionTime(long time) {
        sp.edit().putLong(KEY_REQUEST_PERMISSION_TIME, time).apply();
    }

    public boolean getFirstRequestPermission() {
        return sp.getBoolean(KEY_FIRST_REQUEST_PERMISSION, false);
    }

    public void setFirstRequestPermission(boolean value) {
        sp.edit().putBoolean(KEY_FIRST_REQUEST_PERMISSION, value).apply();
    }

    public String getNeverShowUpdateVersion() {
        // Empty when no version has been stored.
        return sp.getString(KEY_NEVER_SHOW_UPDATE_VERSION, "");
    }

    public void setNeverShowUpdateVersion(String version) {
        sp.edit().putString(KEY_NEVER_SHOW_UPDATE_VERSION, version).apply();
    }

    /**
     * Play only on Wi-Fi; on by default.
     */
    public boolean getWifiOnly() {
        return sp.getBoolean(KEY_WIFI_ONLY, true);
    }

    public void setWifiOnly(boolean value) {
        sp.edit().putBoolean(KEY_WIFI_ONLY, value).apply();
    }

    /**
     * Cache videos while they play; on by default.
     */
    public boolean getCacheControl() {
        return sp.getBoolean(KEY_CACHE_CONTROL, true);
    }

    public void setCacheControl(boolean value) {
        sp.edit().putBoolean(KEY_CACHE_CONTROL, value).apply();
    }

    /**
     * Personalised recommendation; on by default.
     */
    public boolean getPrivacyRecommendSet() {
        return sp.getBoolean(KEY_PRIVACY_RECOMMEND_SET, true);
    }

    public void savePrivacyRecommendSet(boolean value) {
        sp.edit().putBoolean(KEY_PRIVACY_RECOMMEND_SET, value).apply();
    }

    public boolean isDownloadToSdcard() {
        return sp.getBoolean(KEY_DOWNLOAD_TO_SDCARD, false);
    }

    public void addTotalOpenAppCount() {
        // Reads the current count, adds one and writes it back. On a fresh install the first call
        // stores 1.
        sp.edit().putInt(KEY_TOTAL_OPEN_APP_COUNT, getTotalOpenAppCount() + 1).apply();
    }

    public int getTotalOpenAppCount() {
        return sp.getInt(KEY_TOTAL_OPEN_APP_COUNT, 0);
    }

    public void addTotalVideoPlayCount() {
        sp.edit().putInt(KEY_TOTAL_VIDEO_PLAY_COUNT, getTotalVideoPlayCount() + 1).apply();
    }

    public int getTotalVideoPlayCount() {
        return sp.getInt(KEY_TOTAL_VIDEO_PLAY_COUNT, 0);
    }

    public void addTotalVideoPlayTime(long time) {
        // Adds the given duration to the stored total. For example, calls with 120000 and then
        // 60000 leave 180000.
        sp.edit().putLong(KEY_TOTAL_VIDEO_PLAY_TIME, getTotalVideoPlayTime() + time).apply();
    }

    public long getTotalVideoPlayTime() {
        return sp.getLong(KEY_TOTAL_VIDEO_PLAY_TIME, 0);
    }

    /**
     * Plays counted on this device.
     */
    public long getLocalVideoPlayCount() {
        // Returns the same stored count as getTotalVideoPlayCount, widened to long.
        return getTotalVideoPlayCount();
    }

    /**
     * Plays after which sensitive content is served; 0 turns the limit off.
     */
    public long getSensitiveLimit() {
        return sp.getLong(KEY_SENSITIVE_LIMIT, 0);
    }

    /**
     * The saved device as JSON, or "" when none is saved.
     */
    public String getDevice() {
        return sp.getString(KEY_DEVICE, "");
    }

    public void saveDevice(String json) {
        sp.edit().putString(KEY_DEVICE, json).apply();
    }

    public void saveDeviceUpdateTime(long time) {
        sp.edit().putLong(KEY_DEVICE_UPDATE_TIME, time).apply();
    }

    /**
     * Play time after which the rest screen shows; 0 turns the reminder off.
     */
    public long getRestTime() {
        return sp.getLong(KEY_REST_TIME, 0);
    }

    public void setRestTime(long time) {
        sp.edit().putLong(KEY_REST_TIME, time).apply();
    }

    public boolean getSleepControl() {
        // Off by default. The get-up and sleep times keep their stored or default values whether
        // this switch is on or off.
        return sp.getBoolean(KEY_SLEEP_CONTROL, false);
    }

    public void setSleepControl(boolean value) {
        sp.edit().putBoolean(KEY_SLEEP_CONTROL, value).apply();
    }

    public long getGetUpTime() {
        // Defaults to 7 * HOUR = 25,200,000 ms after midnight, which is 07:00.
        return sp.getLong(KEY_GET_UP_TIME, 7 * HOUR);
    }

    public void setGetUpTime(long time) {
        sp.edit().putLong(KEY_GET_UP_TIME, time).apply();
    }

    public long getSleepTime() {
        // Defaults to 21 * HOUR = 75,600,000 ms after midnight, which is 21:00.
        return sp.getLong(KEY_SLEEP_TIME, 21 * HOUR);
    }

    public void setSleepTime(long time) {
        sp.edit().putLong(KEY_SLEEP_TIME, time).apply();
    }

    public String getLocalVideoSearchHistory() {
        // The whole history is one string, empty when nothing has been stored.
        return sp.getString(KEY_LOCAL_VIDEO_SEARCH_HISTORY, "");
    }

    public void setLocalVideoSearchHistory(String history) {
        sp.edit().putString(KEY_LOCAL_VIDEO_SEARCH_HISTORY, history).apply();
    }
}
