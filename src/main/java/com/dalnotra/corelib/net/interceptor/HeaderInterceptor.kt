/*
 * Adds a millisecond timestamp, an OS name and the configured global headers to each request
 * before passing it down the chain.
 */
package com.dalnotra.corelib.net.interceptor

import android.util.Log

import java.net.UnknownHostException
import java.util.NoSuchElementException

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(var mHeaders: HashMap<String, String>) : Interceptor {
    private val TAG = "HeaderInterceptor"
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val timeStamp = System.currentTimeMillis().toString()
        //所有请求都要携带的参数
        val builder = request.newBuilder().addHeader("TimeStamp", timeStamp).addHeader("OSName", "Android")
        // header() replaces all values of that name, so a configured TimeStamp or OSName key
        // overrides the value added above instead of sending both.
        for (entry in mHeaders.entries) {
            builder.header(entry.key, entry.value)
        }
        val signedRequest = builder.build()
        // SecurityException and NoSuchElementException become UnknownHostException. Any other
        // exception is logged and rethrown.
        return try {
            chain.proceed(signedRequest)
        } catch (e: SecurityException) {
            throw UnknownHostException("Unable to resolve host")
        } catch (e: NoSuchElementException) {
            throw UnknownHostException("Unable to resolve host")
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
            throw e
        }
    }

}
