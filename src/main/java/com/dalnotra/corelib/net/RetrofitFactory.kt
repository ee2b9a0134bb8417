/*
 * Collects networking options through chained setters that each return the same instance, and
 * turns them into a Retrofit instance only when build is called. build first assembles an
 * OkHttpClient from the stored flags, interceptors, listeners and headers, then wraps it in
 * Retrofit with the built-in and custom adapter and converter factories. The setters only record
 * values, so their order matters only where two of them write the same field, as handlerError and
 * eventListenerFactory do. Building also copies the log flag into the global enableLog that the
 * logging extensions read.
 */
package com.dalnotra.corelib.net

import android.content.Context

import com.ihsanbal.logging.Level
import com.ihsanbal.logging.LoggingInterceptor
import com.dalnotra.corelib.log.enableLog
import com.dalnotra.corelib.net.converter.EGGsonConverterFactory
import com.dalnotra.corelib.net.interceptor.CacheInterceptor
import com.dalnotra.corelib.net.interceptor.CacheNetworkInterceptor
import com.dalnotra.corelib.net.interceptor.HandlerErrorInterceptor
import com.dalnotra.corelib.net.interceptor.HeaderInterceptor
import com.dalnotra.corelib.net.netlistener.NetworkTraceEventListener
import com.dalnotra.corelib.net.response.IHandlerError
import com.readystatesoftware.chuck.ChuckInterceptor

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.EventListener
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.internal.platform.Platform

import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class RetrofitFactory {

    /**
     * 是否开启缓存
     */
    private var mCacheEnable: Boolean = false

    /**
     * Directory for the HTTP cache. It is used only when caching is enabled and the directory
     * already exists at build time; otherwise the client runs without a cache and without the
     * cache interceptors.
     */
    private var mCacheFile: File? = null

    /**
     * 日志
     */
    private var logEnable: Boolean = false

    /**
     * 是否debug环境,方便调试
     */
    private var isDebug: Boolean = false

    /**
     * 是否重试
     */
    private var isRetry: Boolean = false

    /**
     * 响应异常的处理
     */
    private var mHandlerErrorInterceptor: HandlerErrorInterceptor? = null

    /**
     * 请求公共参数
     */
    private var mHeaders = HashMap<String, String>()

    /**
     * 添加的自定义拦截器
     */
    private var mInterceptors = ArrayList<Interceptor>()

    /**
     * When both this and mEventListenerFactory are set, this one wins: OkHttp's eventListener
     * replaces the factory, and initOkHttpClient applies it after the factory.
     */
    private var mEventListener: EventListener? = null

    private var mEventListenerFactory: EventListener.Factory? = null

    private var mNetWorkInterceptors = ArrayList<Interceptor>()

    private var mCallFactoryList = ArrayList<CallAdapter.Factory>()

    private var mConverterFactoryList = ArrayList<Converter.Factory>()

    /**
     * 30 * 1024 * 1024 = 31,457,280 bytes, the maximum size handed to the OkHttp Cache.
     */
    private var mCacheSize = (30 * 1024 * 1024/*30M*/).toLong()

    /**
     * Must be set to a valid URL before build, because Retrofit's baseUrl throws on this empty
     * default.
     */
    private var mBaseUrl = ""

    /**
     * 默认超时时间
     */
    private var mTimeoutTime = 35L

    /**
     * Per-host concurrency cap for the dispatcher. The -1 default, like any value of zero or
     * below, keeps the dispatcher's own limit.
     */
    private var maxRequestsPerHost = -1

    fun baseUrl(baseUrl: String): RetrofitFactory {
        mBaseUrl = baseUrl
        return this
    }

    fun cacheEnable(cacheEnable: Boolean): RetrofitFactory {
        this.mCacheEnable = cacheEnable
        return this
    }

    /**
     * The map is handed to HeaderInterceptor by reference, so headers added after build still
     * change what an already-built client sends.
     */
    fun addGlobalHeader(key: String, value: String): RetrofitFactory {
        mHeaders[key] = value
        return this
    }

    fun addGlobalHeaders(headers: Map<String, String>): RetrofitFactory {
        mHeaders.putAll(headers)
        return this
    }

    fun addInterceptor(interceptor: Interceptor): RetrofitFactory {
        mInterceptors.add(interceptor)
        return this
    }

    fun addNetWorInterceptor(interceptor: Interceptor): RetrofitFactory {
        mNetWorkInterceptors.add(interceptor)
        return this
    }

    fun addCacheFile(cacheFile: File): RetrofitFactory {
        mCacheFile = cacheFile
        return this
    }

    fun isDebug(isDebug: Boolean): RetrofitFactory {
        //是否debug环境
        this.isDebug = isDebug
        return this
    }

    /**
     * Value in seconds, applied alike to the connect, write and read timeouts.
     */
    fun timeout(time: Long): RetrofitFactory {
        mTimeoutTime = time
        return this
    }

    fun logEnable(logEnable: Boolean): RetrofitFactory {
        //是否开启请求与返回日志打印
        this.logEnable = logEnable
        return this
    }

    fun retryOnConnectionFailure(isRetry: Boolean): RetrofitFactory {
        //是否重试
        this.isRetry = isRetry
        return this
    }

    fun addCallAdapterFactory(callAdapterFactory: CallAdapter.Factory): RetrofitFactory {
        mCallFactoryList.add(callAdapterFactory)
        return this
    }

    fun addConvertAdapterFactory(converterFactory: Converter.Factory): RetrofitFactory {
        mConverterFactoryList.add(converterFactory)
        return this
    }

    fun maxRequestsPerHost(maxRequestsPerHost: Int): RetrofitFactory {
        this.maxRequestsPerHost = maxRequestsPerHost
        return this
    }

    fun eventListenerFactory(eventListenerFactory: EventListener.Factory): RetrofitFactory {
        mEventListenerFactory = eventListenerFactory
        return this
    }

    fun eventListener(eventListener: EventListener): RetrofitFactory {
        mEventListener = eventListener
        return this
    }

    /**
     * Also replaces any event listener factory with NetworkTraceEventListener, whose trace data
     * the error interceptor reads. A later eventListenerFactory call would displace it, and an
     * eventListener call overrides it at build.
     */
    fun handlerError(handler: IHandlerError): RetrofitFactory {
        mHandlerErrorInterceptor = HandlerErrorInterceptor(handler)
        mEventListenerFactory = NetworkTraceEventListener.get()
        return this
    }

    /**
     * Builds a new OkHttpClient on every call, so calling build twice gives two clients with
     * separate connection pools and Cache objects.
     */
    private fun createRetrofit(context: Context): Retrofit {
        val builder = Retrofit.Builder()
        val okHttpClient = initOkHttpClient(context)
        builder.client(okHttpClient)

        // Retrofit uses the first factory that accepts a type. The built-in RxJava2 and Scalars
        // factories are registered first, so custom factories added below only get types
        // those decline. Gson is registered last, after the custom converters, as the fallback.
        // Scalars comes before Gson so String and primitives are read as plain
        // text.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .baseUrl(mBaseUrl)
        for (callAdapterFactory in mCallFactoryList)
        builder.addCallAdapterFactory(callAdapterFactory)
        for (converterAdapterFactory in mConverterFactoryList)
        builder.addConverterFactory(converterAdapterFactory)
        builder.addConverterFactory(EGGsonConverterFactory.create())
        return builder.build()
    }

    /**
     * Application interceptors, where present, run in the order they are added: error handling
     * outermost, then cache, logging, headers, Chuck and the custom ones. Custom network
     * interceptors run after CacheNetworkInterceptor.
     */
    private fun initOkHttpClient(context: Context): OkHttpClient {
        val httpBuilder = OkHttpClient.Builder()
        mHandlerErrorInterceptor?.let {
            // Added first so it wraps every later interceptor and sees both their exceptions and
            // the final response.
            httpBuilder.addInterceptor(it)
        }
        if (mCacheEnable) {
            //开启缓存
            if (mCacheFile != null && mCacheFile!!.exists()) {
                val cache = Cache(mCacheFile!!, mCacheSize)
                httpBuilder.cache(cache)
                httpBuilder.addInterceptor(CacheInterceptor(context))
                httpBuilder.addNetworkInterceptor(CacheNetworkInterceptor())
            }
        }
        // Side effect of building: the global flag for the log extensions follows logEnable even
        // when isDebug is false, while the interceptor below needs both flags.
        enableLog = logEnable
        if (isDebug && logEnable) {
            val logger = LoggingInterceptor.Builder()
                .setLevel(Level.BASIC)
                .log(Platform.INFO)
                .request("ApiRequest")
                .response("ApiResponse")
                .build()
            httpBuilder.addInterceptor(logger)
        }
        httpBuilder.connectTimeout(mTimeoutTime, TimeUnit.SECONDS)
        httpBuilder.writeTimeout(mTimeoutTime, TimeUnit.SECONDS)
        httpBuilder.readTimeout(mTimeoutTime, TimeUnit.SECONDS)
        httpBuilder.retryOnConnectionFailure(isRetry)
        //添加监听
        mEventListenerFactory?.let {
            httpBuilder.eventListenerFactory(it)
        }
        mEventListener?.let {
            httpBuilder.eventListener(it)
        }
        // HeaderInterceptor also adds the TimeStamp and OSName headers, so requests carry them
        // only when at least one global header was set.
        if (mHeaders.size > 0) {
            val headerInterceptor = HeaderInterceptor(mHeaders)
            httpBuilder.addInterceptor(headerInterceptor)
        }
        if (isDebug)
            httpBuilder.addInterceptor(ChuckInterceptor(context))
        for (f in mInterceptors) {
            httpBuilder.addInterceptor(f)
        }
        for (f in mNetWorkInterceptors) {
            httpBuilder.addNetworkInterceptor(f)
        }

        return httpBuilder.build().apply {
            if (maxRequestsPerHost > 0) {
                dispatcher.maxRequestsPerHost = maxRequestsPerHost
            }
        }
    }

    fun build(context: Context): Retrofit {
        return createRetrofit(context)
    }
}
