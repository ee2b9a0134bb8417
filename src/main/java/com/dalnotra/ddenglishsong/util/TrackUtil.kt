/*
 * Forwards page and event tracking to TCAgent. onPageStart and onPageEnd pass straight through.
 * Each trackEvent overload first logs to Logcat and then sends an event whose id joins the page
 * and the event with '#'. onPageStart and every trackEvent overload overwrite the shared
 * currentPage, so it holds whichever page was tracked last.
 */
package com.dalnotra.ddenglishsong.util

import android.content.Context
import android.util.Log
import com.dalnotra.commonlib.app.BaseApp
import com.tendcloud.tenddata.TCAgent

object TrackUtil {
    const val KEY_NAME = "name"
    const val KEY_ID = "id"
    const val KEY_CODE = "code"
    const val KEY_POSITION = "position"
    const val KEY_KEYWORD = "keyword"
    const val KEY_LABEL = "label"
    const val KEY_SOURCE_PAGE = "source_page"
    const val KEY_DURATION = "duration"
    const val KEY_ACTION = "action"
    const val KEY_MESSAGE = "message"
    const val KEY_TYPE = "type"
    const val KEY_DATA = "data"
    const val KEY_PAGE_VIEW = "pv"
    const val KEY_SONG_LIMIT = "song_limit"
    const val KEY_TIME_LIMIT = "time_limit"

    /**
     * Null until onPageStart or a trackEvent call sets it.
     */
    var currentPage: String? = null

    fun onPageStart(ctx: Context?, pageName: String?) {
        TCAgent.onPageStart(ctx, pageName)

        // Records pageName as currentPage after the TCAgent call.
        trackPageView(pageName)
    }

    fun onPageEnd(ctx: Context?, pageName: String?) {
        TCAgent.onPageEnd(ctx, pageName)
    }

    fun trackPageView(pageView: String?) {
        currentPage = pageView
    }

    fun trackPageView() {
        if (currentPage == null) return
    }

    /**
     * The event id is "page#event"; e.g. ("home", "click") sends "home#click". JvmStatic lets Java
     * call TrackUtil.trackEvent directly.
     */
    @JvmStatic
    fun trackEvent(pageView: String, event: String) {
        currentPage = pageView
        Log.i(javaClass.simpleName, getAppVersion() + " : " + pageView +" : "+ event)
        TCAgent.onEvent(BaseApp.getContext(), "$pageView#${event}")
    }

    fun trackEvent(pageView: String, map: MutableMap<String, Any>) {
        currentPage = pageView
        Log.i(javaClass.simpleName, getAppVersion() + " : " + pageView +" : "+ map)
        // Unlike the other overloads, this one uses pageView alone as the event id, with an empty
        // label and the map as parameters.
        TCAgent.onEvent(BaseApp.getContext(), pageView, "", map)
    }

    fun trackEvent(pageView: String, event: String, key: String, value: String) {
        currentPage = pageView
        Log.i(
            javaClass.simpleName,
            getAppVersion() + " : " + currentPage.toString() + " : " + event + "::" + key + ":" + value
        )
        // An empty key sends a plain event. Otherwise the event carries a one-entry map of key to
        // value, with an empty label.
        if (key.length == 0) {
            // event 为叶子节点
            TCAgent.onEvent(BaseApp.getContext(), "$pageView#${event}")
        } else {
            val map = HashMap<String, Any>()
            map.put(key, value)

            TCAgent.onEvent(BaseApp.getContext(), "$pageView#${event}", "", map)
        }
    }

    fun trackEvent(pageView: String, event: String, map: Map<String, Any?>?) {
        currentPage = pageView
        Log.i(
            javaClass.simpleName,
            getAppVersion() + " : " + currentPage.toString() + " : " + event + "::" + map
        )
        // A null or empty map sends a plain event with no parameters.
        if (map == null || map.isEmpty()) {
            TCAgent.onEvent(BaseApp.getContext(), "$pageView#${event}")
        } else {
            TCAgent.onEvent(BaseApp.getContext(), "$pageView#${event}", "", map)
        }
    }

    private var versionName: String? = null

    /**
     * Returns a fixed string, used as the log prefix, and stores it in versionName on each call.
     */
    private fun getAppVersion(): String {
        versionName = "2.2.5"
        return "2.2.5"
    }
}
