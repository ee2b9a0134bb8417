/*
 * Process-wide wrapper over one private SharedPreferences file, named after this class plus
 * ".app". It uses Gson to store objects as JSON strings. getInstance builds the single instance
 * from the first context it receives, and every later caller shares that preferences file and
 * Gson. Missing keys read back as 0, false or "". Object writes use commit, while the primitive
 * setters use apply.
 */
package com.dalnotra.myadsdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

public class SpUtil {

    public static final String PREFERENCES_FILE_APP = SpUtil.class.getName() + ".app";
    public static final String SP_KEY_OAID = "sp_key_oaid";
    public static final String SP_AD_DEFAULT_CONFIG = "sp_ad_default_config";
    private SharedPreferences mAppSharedPreferences;
    private Gson gson;

    private static SpUtil spUtil;


    private SpUtil() {
    }

    private SpUtil(Context context) {
        this();
        mAppSharedPreferences = context.getSharedPreferences(PREFERENCES_FILE_APP, Context.MODE_PRIVATE);
        gson = new Gson();
    }

    /**
     * The context passed on the first call is the one kept; later contexts are ignored. A null
     * context on that first call throws a NullPointerException in the constructor.
     */
    public static synchronized SpUtil getInstance(Context context) {
        if (spUtil == null) {
            synchronized (SpUtil.class) {
                if (spUtil == null) {
                    spUtil = new SpUtil(context);
                }
            }
        }
        return spUtil;
    }

    public long getLong(String key) {
        return mAppSharedPreferences.getLong(key, 0);
    }

    public void setLong(String key, long value) {
        mAppSharedPreferences.edit().putLong(key, value).apply();
    }


    public boolean getBooleanByKey(String key) {
        return mAppSharedPreferences.getBoolean(key, false);
    }

    public void setBooleanByKey(String key, boolean value) {
        mAppSharedPreferences.edit().putBoolean(key, value).apply();
    }

    public void setStringByKey(String key, String value) {
        mAppSharedPreferences.edit().putString(key, value).apply();
    }

    public String getStringByKey(String key) {
        return mAppSharedPreferences.getString(key, "");
    }

    public void saveObject(String key, Object object) {
        // commit writes synchronously, unlike apply in the setters above, so a getObject right
        // after this returns the new JSON.
        mAppSharedPreferences.edit().putString(key, gson.toJson(object)).commit();
    }

    /**
     * Returns null when the key is missing or stored empty, or when the JSON cannot be parsed into
     * zClass. Parse errors are printed and swallowed rather than thrown.
     */
    public <T> T getObject(String key, Class<T> zClass) {
        T object = null;
        try {
            String json = mAppSharedPreferences.getString(key, "");
            if (!TextUtils.isEmpty(json)) {
                object = gson.fromJson(json, zClass);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }
}
