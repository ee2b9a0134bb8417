/*
 * Maps each OkHttp connection-phase callback to a NetworkTraceBean event name and records it on
 * the trace model that NetworkTraceHelper keeps for the request URL. Every callback goes through
 * saveEvent. saveEvent does nothing when no model exists for that URL, so calls without a trace
 * are skipped. One shared factory hands OkHttp a new listener for each call, and the listener
 * keeps no state of its own.
 */
package com.dalnotra.corelib.net.netlistener

import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

/**
 * Records the time of each OkHttp event in the NetworkTraceBean of the call's URL, the same key
 * HandlerErrorInterceptor reads. callEnd is left to HandlerErrorInterceptor, which saves it before
 * reading the trace and then removes it; saving it here afterwards would leave a bean behind.
 */
class NetworkTraceEventListener : EventListener() {

    companion object {
        /**
         * OkHttp asks this factory for a listener once per call.
         */
        private val FACTORY = Factory { NetworkTraceEventListener() }

        /**
         * JvmStatic lets Java code call NetworkTraceEventListener.get() without going through
         * Companion.
         */
        @JvmStatic
        fun get(): Factory = FACTORY
    }

    private fun saveEvent(call: Call, eventName: String) {
        // The key is the full URL string, so two calls to the same URL at the same time share one
        // model; the safe call skips URLs that have no model.
        NetworkTraceHelper.instance.getNetworkTraceModel(call.request().url.toString())?.saveEvent(eventName)
    }

    override fun callStart(call: Call) {
        saveEvent(call, NetworkTraceBean.CALL_START)
    }

    override fun dnsStart(call: Call, domainName: String) {
        saveEvent(call, NetworkTraceBean.DNS_START)
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        saveEvent(call, NetworkTraceBean.DNS_END)
    }

    /**
     * With retries or several routes this can fire more than once for a call, saving the same
     * event name again.
     */
    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        saveEvent(call, NetworkTraceBean.CONNECT_START)
    }

    /**
     * Only TLS connections fire the two secure-connect events, so plain HTTP traces lack them.
     */
    override fun secureConnectStart(call: Call) {
        saveEvent(call, NetworkTraceBean.SECURE_CONNECT_START)
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        saveEvent(call, NetworkTraceBean.SECURE_CONNECT_END)
    }

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        saveEvent(call, NetworkTraceBean.CONNECT_END)
    }

    override fun requestHeadersStart(call: Call) {
        saveEvent(call, NetworkTraceBean.REQUEST_HEADERS_START)
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        saveEvent(call, NetworkTraceBean.REQUEST_HEADERS_END)
    }

    /**
     * Fires only when the request has a body, so a GET trace has neither request-body event.
     */
    override fun requestBodyStart(call: Call) {
        saveEvent(call, NetworkTraceBean.REQUEST_BODY_START)
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        saveEvent(call, NetworkTraceBean.REQUEST_BODY_END)
    }

    override fun responseHeadersStart(call: Call) {
        saveEvent(call, NetworkTraceBean.RESPONSE_HEADERS_START)
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        saveEvent(call, NetworkTraceBean.RESPONSE_HEADERS_END)
    }

    override fun responseBodyStart(call: Call) {
        saveEvent(call, NetworkTraceBean.RESPONSE_BODY_START)
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        saveEvent(call, NetworkTraceBean.RESPONSE_BODY_END)
    }
}
