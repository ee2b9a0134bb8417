/*
 * Holds the device and user profile and keeps one shared copy. Reading current returns the cached
 * copy, or loads it from JSON saved in preferences, or builds a fresh default from device
 * utilities. Assigning it saves its JSON and the save time.
 */
package com.dalnotra.ddenglishsong.api.model

import android.text.TextUtils
import com.dalnotra.commonlib.app.BaseApp
import com.dalnotra.ddenglishsong.util.ChannelUtil
import com.dalnotra.ddenglishsong.util.DeviceUtils
import com.dalnotra.ddenglishsong.util.JSONUtil
import com.dalnotra.ddenglishsong.util.Preferences
import java.io.Serializable

class Device : Serializable {
    companion object {
        /**
         * A cached value is returned as is; otherwise the stored JSON is parsed, and an empty
         * string or a parse failure leads to the default.
         */
        var current: Device? = null
            get() {
                if (field == null) {
                    try {
                        var content: String = Preferences.getPreferences().getDevice()
                        if (!TextUtils.isEmpty(content)) {
                            field = JSONUtil.toObject(content, Device::class.java)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        field = default
                    }
                }

                // Also covers an empty stored string or a null parse result, so this getter never
                // returns null.
                if (field == null) field = default

                return field
            }
            set(value) {
                field = value
                // Null is kept only in memory and is not written, so the next read reloads the
                // earlier saved JSON.
                if (value != null) {
                    Preferences.getPreferences().saveDevice(JSONUtil.toJSON(value))
                    Preferences.getPreferences().saveDeviceUpdateTime(System.currentTimeMillis())
                }
            }

        /**
         * Computed on every access, giving a new unsaved Device each time; only the getter of
         * current keeps one.
         */
        val default: Device
            get() {
                var device: Device = Device()
                device.brand = DeviceUtils.getBrand()
                device.cpu_arch = DeviceUtils.getCPUArch()
                device.api_key = ChannelUtil.getAPIKEY()
                device.device_key = DeviceUtils.getDeviceId(BaseApp.getContext())
                device.model = DeviceUtils.getModel()
                device.osc = "Android"
                device.osv = DeviceUtils.getOSVersion()
                device.version = getAppVersion()
                return device
            }

        const val GENDER_UNKNOWN:Int = 1

        /**
         * 女
         */
        const val GENDER_FEMALE:Int = 2

        /**
         * 男
         */
        const val GENDER_MALE:Int = 3

        fun getAppVersion():String {
                // Removing ".debug" and ".release" leaves "2.2.5" unchanged; it only alters a
                // version string containing those parts.
                return "2.2.5".replace(".debug", "").replace(".release", "");
        }
    }

    var brand: String? = null

    var cpu_arch:String? = null

    var api_key:String? = null

    var device_key: String? = null

    var model: String? = null

    var osc: String? = null

    var osv: String? = null

    var getui_client_id: String? = null

    var version: String? = null

    var birthday: Long = 0L

    var gender: Int = GENDER_UNKNOWN
    var nickname: String? = null
    var grade: Int = 0
    var ip:String? = null
    var server_time: Long = 0L
}
