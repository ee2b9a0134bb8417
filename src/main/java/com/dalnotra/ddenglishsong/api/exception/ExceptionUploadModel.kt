/*
 * Captures a failed request plus version, network, location, channel, time, device and proxy
 * details, filled from defaults when built, and reports it to Bugly as a caught exception. The
 * object's JSON becomes the exception message, so getException's keyword checks see every field,
 * including the error message and request. uploadWithPing subscribes to the ping result, starts a
 * ping and uploads on a result; upload alone uses whichever ping result is already stored.
 */
package com.dalnotra.ddenglishsong.api.exception

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dalnotra.corelib.net.response.ApiResponseFailureModel
import com.dalnotra.ddenglishsong.util.ChannelUtil
import com.dalnotra.ddenglishsong.util.DeviceUtils
import com.dalnotra.ddenglishsong.util.LocationManager
import com.dalnotra.ddenglishsong.util.PingUtil
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * 网络异常上传模型
 */
data class ExceptionUploadModel(
    @SerializedName("Request")
    val request: ApiResponseFailureModel? = null,

    @SerializedName("Version")
    val version: String = DeviceUtils.getVersion(),

    @SerializedName("Network")
    val network: String = if (NetworkUtils.isWifiConnected()) "wifi" else if (NetworkUtils.isMobileData()) "mobile" else "unknown",

    @SerializedName("Type")
    val type: String = NetworkUtils.getNetworkType().name,

    @SerializedName("Country")
    val country: String = LocationManager.country,

    @SerializedName("Region")
    val region: String = LocationManager.region,

    @SerializedName("City")
    val city: String = LocationManager.city,

    @SerializedName("IP")
    val ip: String = LocationManager.ip,

    @SerializedName("Channel")
    val channel: String = ChannelUtil.getChannel() ?: "unknown",

    @SerializedName("Time")
    val time: String = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyyMMddHHmmss")),

    @SerializedName("DeviceKey")
    val deviceKey: String = DeviceUtils.getDeviceId(),

    @SerializedName("Proxy")
    val proxy: String = isWifiProxy().toString()
) {
    /**
     * Set by upload from the stored ping result, so it appears in the JSON.
     */
    @SerializedName("State")
    var state: String? = null

    @SerializedName("ErrorMessage")
    var errorMessage: String? = null

    /**
     * Kept so the ping callback can dispose its own subscription.
     */
    @Expose
    var disposable: Disposable? = null

    fun uploadWithPing() {
        disposable = PingUtil.pingResultSubject.subscribe(Consumer<Boolean> {
            // Dropping the subscription first stops later ping results from uploading again.
            disposable?.dispose()
            disposable = null
            upload()
        })

        PingUtil.ping()
    }

    fun upload() {
        state = PingUtil.pingResult.toString()

        // A missing request counts as unsuccessful, so the keyword checks in getException get to
        // run.
        val isSuccessful = request?.isSuccessful ?: false

        val exception = getException(isSuccessful, GsonUtils.toJson(this))
        // Bugly 上传自定义异常
        CrashReport.postCatchedException(exception)
    }
}
