/*
 * A singleton that builds one Retrofit instance in init, creates service proxies from it on first
 * access, and supplies Rx transformers that unwrap response envelopes and report errors. init must
 * run before any service is first read, because mRetrofit is lateinit and the lazy services read
 * it then; reading it earlier throws UninitializedPropertyAccessException.
 */
package com.dalnotra.ddenglishsong.api

import android.content.Context
import com.dalnotra.commonlib.app.BaseApp
import com.dalnotra.commonlib.base.mvp.MvpView
import com.dalnotra.corelib.net.RetrofitFactory
import com.dalnotra.corelib.net.response.ApiException
import com.dalnotra.corelib.net.response.ApiObservableHandle
import com.dalnotra.corelib.net.response.IApiResponse
import com.dalnotra.corelib.net.response.IHandlerError
import com.dalnotra.ddenglishsong.api.exception.createExceptionUploadModel
import com.dalnotra.ddenglishsong.api.service.AlbumService
import com.dalnotra.ddenglishsong.api.service.ApiService
import com.dalnotra.ddenglishsong.api.service.SearchService
import com.dalnotra.ddenglishsong.api.service.VideoService
import com.dalnotra.ddenglishsong.api.util.RxUtils
import com.dalnotra.ddenglishsong.util.ChannelUtil
import com.dalnotra.ddenglishsong.util.DeviceUtils
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.Observable
import org.json.JSONObject
import retrofit2.Retrofit
import java.io.File

object RetrofitHelper {

    /**
     * The system property api.base.url (e.g. a local server) replaces the default.
     */
    private val BASE_URL: String by lazy { System.getProperty("api.base.url") ?: "https://api.songs.example/api/" }

    private lateinit var mRetrofit: Retrofit

    fun init(context: Context) {
        // The HTTP cache lives in a subdirectory of the app's cache dir, which is created if it is
        // absent.
        val cacheFile = File(context.cacheDir, "okhttpCache")
        if (!cacheFile.exists()) {
            cacheFile.mkdir()
        }
        // These headers are built once, when init runs, so Time-Stamp holds init time in whole
        // seconds, not the time of each request.
        val headers = hashMapOf(
            "Time-Stamp" to (System.currentTimeMillis() / 1000).toString(),
            "Device-Key" to DeviceUtils.getDeviceId(BaseApp.getContext()),
            "OsName" to "Android",
            "Version" to getVersion(),
            "Authorization" to ChannelUtil.APIKEY + ":Android",
            "appid" to "dd"
        )
        mRetrofit = RetrofitFactory()
            .baseUrl(BASE_URL)
            .cacheEnable(true)
            .addCacheFile(cacheFile)
            .addGlobalHeaders(headers)
            .timeout(TIME_OUT)
            .retryOnConnectionFailure(true)
            .isDebug(false)
            .logEnable(false)
            .handlerError(object : IHandlerError {
                // A response JSON whose success field is false counts as an error; org.json's
                // getBoolean throws if the key is missing.
                override fun isError(json: JSONObject): Boolean {
                    return !json.getBoolean("success")
                }

                override fun getErrorText(json: JSONObject): String {
                    return json.getString("message")
                }
            })
            .build(context)
    }

    /**
     * The version string is hard-coded, not read from the installed package.
     */
    private fun getVersion(): String {
        return "2.2.5"
    }

    /**
     * Each proxy is created once, on first access, from the Retrofit instance built in init.
     */
    val apiService: ApiService by lazy { mRetrofit.create(ApiService::class.java) }
    val videoService: VideoService by lazy { mRetrofit.create(VideoService::class.java) }
    val albumService: AlbumService by lazy { mRetrofit.create(AlbumService::class.java) }
    val searchService: SearchService by lazy { mRetrofit.create(SearchService::class.java) }

    fun api(): ApiService {
        return apiService
    }

    fun video(): VideoService {
        return videoService
    }

    fun album(): AlbumService {
        return albumService
    }

    fun <T> apiObservableHandle(autoChangeThread: Boolean = true): ApiObservableHandle<T> {
        return ApiObservableHandle<T>({
            if (it is ApiException) {
                // An ApiException with no model is dropped without any report; one with a model
                // uploads a report using the message, or an empty string when the message is null.
                val errorModel = it.model ?: return@ApiObservableHandle
                errorModel.createExceptionUploadModel(it.message ?: "").uploadWithPing()
            } else {
                // Any other throwable goes to Bugly as a caught exception.
                CrashReport.postCatchedException(it)
            }
        }, autoChangeThread)
    }

    /**
     * Unwraps IApiResponse envelopes into their payload type R; as a member extension it can only
     * be called where RetrofitHelper is in scope.
     */
    fun <T : IApiResponse<R>, R> Observable<T>.applySchedulers(autoChangeThread: Boolean = true): Observable<R> {
        return this.compose(apiObservableHandle<R>(autoChangeThread))
    }

    /**
     * Does no envelope unwrapping; it only applies the RxUtils transformer bound to the given
     * view.
     */
    fun <T : R, R> Observable<T>.applySchedulersView(mvpView: MvpView): Observable<R> {
        return this.compose(RxUtils.applySchedulers<R>(mvpView))
    }

    /**
     * In seconds, as RetrofitFactory.timeout takes it.
     */
    private const val TIME_OUT = 35L

}
