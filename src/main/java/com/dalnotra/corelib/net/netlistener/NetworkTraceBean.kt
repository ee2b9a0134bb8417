/*
 * Records wall-clock timestamps for named network-call events and turns start/end pairs into
 * per-phase durations. saveEvent stores the current milliseconds under an event name in
 * networkEventsMap. generateTraceData then reads that map and writes one duration per phase into
 * traceItemList, keyed by the short labels in the companion object, and getTime reads those back.
 * saveEvent calls must therefore come before generateTraceData, and getTime returns -1 for any
 * label not yet generated.
 */
package com.dalnotra.corelib.net.netlistener

class NetworkTraceBean {
    var id: String? = null
    var time: Long = 0
    /**
     * Maps each event name to System.currentTimeMillis() at the time saveEvent ran; saving the
     * same name twice keeps only the later time.
     */
    var networkEventsMap: HashMap<String, Long> = HashMap()
    /**
     * Maps each phase label to a duration in milliseconds; a value of -1 means the start or end
     * event was never saved.
     */
    var traceItemList: HashMap<String, Long> = HashMap()

    /**
     * Returns -1 when the label is absent, for example before generateTraceData has run.
     */
    fun getTime(key: String): Long {
        return traceItemList[key]?:-1
    }

    /**
     * 记录事件
     */
    fun saveEvent(eventName: String) {
        try {
            networkEventsMap.put(eventName, System.currentTimeMillis())
        } catch (e: Exception) {
        }
    }

    /**
     * 根据网络事件生成整个网络请求中各个事件所花费的时间，并对他们进行分类
     */
    fun generateTraceData() {
        try {
            // Both locals point to the instance maps themselves, so each write to tempMap goes
            // straight into traceItemList.
            val eventsTimeMap: HashMap<String, Long> = this.networkEventsMap
            val tempMap: MutableMap<String, Long> = this.traceItemList

            // The total runs from callStart to callEnd; events saved at 1000 and 1350 give TT =
            // 350.
            tempMap[TRACE_NAME_TOTAL] =
                getEventCostTime(eventsTimeMap, CALL_START, CALL_END)

            //-- Socket 建立连接 --//
            tempMap[TRACE_NAME_DNS] =
                getEventCostTime(eventsTimeMap, DNS_START, DNS_END)
            // Each phase comes only from its own start/end pair, and no phase is subtracted from
            // another.
            tempMap[TRACE_NAME_SECURE_CONNECT] =
                getEventCostTime(eventsTimeMap, SECURE_CONNECT_START, SECURE_CONNECT_END)
            tempMap[TRACE_NAME_CONNECT] =
                getEventCostTime(eventsTimeMap, CONNECT_START, CONNECT_END)

            //-- Message 上传下载 --//
            //发送request耗时
            tempMap[TRACE_NAME_REQUEST_HEADERS] =
                getEventCostTime(eventsTimeMap, REQUEST_HEADERS_START, REQUEST_HEADERS_END)
            tempMap[TRACE_NAME_REQUEST_BODY] =
                getEventCostTime(eventsTimeMap, REQUEST_BODY_START, REQUEST_BODY_END)
            //接受response耗时
            tempMap[TRACE_NAME_RESPONSE_HEADERS] =
                getEventCostTime(eventsTimeMap, RESPONSE_HEADERS_START, RESPONSE_HEADERS_END)
            tempMap[TRACE_NAME_RESPONSE_BODY] =
                getEventCostTime(eventsTimeMap, RESPONSE_BODY_START, RESPONSE_BODY_END)

        } catch (e: Exception) {
        }
    }

    /**
     * 根据开始事件与结束事件，计算事件花费的时间
     *
     * @param eventsTimeMap map记录事件-时间
     * @param startName     开始事件
     * @param endName       结束事件
     * @return 事件花费的时间
     */
    private fun getEventCostTime(
        eventsTimeMap: Map<String, Long>,
        startName: String,
        endName: String
    ): Long {
        try {
            // Both events must be present, otherwise the code falls through to -1; for example, a
            // saved dnsStart with no dnsEnd gives DNS = -1.
            if (eventsTimeMap.containsKey(startName) && eventsTimeMap.containsKey(endName)) {
                val endTime = eventsTimeMap[endName]
                val startTime = eventsTimeMap[startName]

                // The non-null assertions hold because both keys were just confirmed present, and
                // the map holds non-null Long values.
                return endTime!! - startTime!!
            }
        } catch (e: Exception) {
        }

        return -1
    }

    companion object {

        /**
         * These are the keys looked up in networkEventsMap; they are var, so reassigning one
         * changes which event a phase reads.
         */
        var CALL_START = "callStart"
        var CALL_END = "callEnd"
        var DNS_START = "dnsStart"
        var DNS_END = "dnsEnd"
        var CONNECT_START = "connectStart"
        var SECURE_CONNECT_START = "secureConnectStart"
        var SECURE_CONNECT_END = "secureConnectEnd"
        var CONNECT_END = "connectEnd"
        var REQUEST_BODY_START = "requestBodyStart"
        var REQUEST_BODY_END = "requestBodyEnd"
        var REQUEST_HEADERS_START = "requestHeadersStart"
        var REQUEST_HEADERS_END = "requestHeadersEnd"
        var RESPONSE_HEADERS_START = "responseHeadersStart"
        var RESPONSE_HEADERS_END = "responseHeadersEnd"
        var RESPONSE_BODY_START = "responseBodyStart"
        var RESPONSE_BODY_END = "responseBodyEnd"

        //内部保存各耗时节点的文案
        var TRACE_NAME_TOTAL = "TT"    // TOTAL
        var TRACE_NAME_DNS = "DNS"
        var TRACE_NAME_SECURE_CONNECT = "TLS"
        var TRACE_NAME_CONNECT = "TCP"
        var TRACE_NAME_REQUEST_HEADERS = "RQH"
        var TRACE_NAME_REQUEST_BODY = "RQB"
        var TRACE_NAME_RESPONSE_HEADERS = "RSH"
        var TRACE_NAME_RESPONSE_BODY = "RSB"
    }
}
