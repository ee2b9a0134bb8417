/*
 * Keeps a process-wide registry of NetworkTraceBean objects keyed by a string id, plus a separate
 * map from that id to a request id. Callers get the single shared object through instance, fetch
 * or lazily create the bean for an id with getNetworkTraceModel, and drop it with
 * removeNetworkTrace or clearNetworkTrace. Every method that reads or writes the two maps is
 * @Synchronized and locks on the helper object. clearNetworkTrace empties only the bean map, not
 * the request-id map.
 */
package com.dalnotra.corelib.net.netlistener

import android.util.Log

class NetworkTraceHelper private constructor() {

    /**
     * Maps each id to its trace bean; an entry stays until it is removed or cleared.
     */
    private val mTraceModelMap = HashMap<String, NetworkTraceBean>()
    /**
     * Maps each id to a request id; a stored value may be null.
     */
    private val mTraceRequestIDMap = HashMap<String, String?>()

    companion object {

        private val TAG = NetworkTraceHelper::class.java.simpleName

        private var sInstance: NetworkTraceHelper? = null

        // Created on first access; once the object exists, the outer null check skips the lock.
        @JvmStatic
        val instance: NetworkTraceHelper
            get() {
                if (sInstance == null) {
                    synchronized(NetworkTraceHelper::class.java) {
                        if (sInstance == null) {
                            sInstance =
                                NetworkTraceHelper()
                        }
                    }
                }

                return sInstance!!
            }
    }

    @Synchronized
    fun removeNetworkTrace(id: String?) {
        try {
            // The cast to a nullable-key view allows a null id to be looked up; a null or unknown
            // id leaves the map unchanged.
            if ((mTraceModelMap as Map<String?, *>).containsKey(id))
                (mTraceModelMap as MutableMap<String?, NetworkTraceBean>).remove(id)

        } catch (e: Exception) {
        }

    }

    @Synchronized
    fun clearNetworkTrace() {
        try {
            mTraceModelMap.clear()
        } catch (e: Exception) {
        }

    }

    @Synchronized
    fun getNetworkTraceModel(id: String): NetworkTraceBean? {
        try {
            val model: NetworkTraceBean?

            if (mTraceModelMap.containsKey(id)) {
                model = mTraceModelMap[id]

            } else {
                model =
                    NetworkTraceBean()
                model.id = id
                model.time = System.currentTimeMillis()

                mTraceModelMap.put(id, model)
            }

            return model
        } catch (e: Exception) {
        }

        return null
    }

    /**
     * request 请求后打印时间信息
     */
    fun timeoutChecker(requestId: String?) {
        try {
            // Null or empty ids return early, so no bean is created for them.
            if (requestId.isNullOrEmpty()) {
                return
            }

            // The bean map is keyed here by requestId, and an empty bean is created if none exists
            // yet.
            val model = getNetworkTraceModel(requestId)
            Log.i(TAG, model.toString())

        } catch (e: Exception) {
        }

    }


    @Synchronized
    fun addRequestId(id: String, requestId: String?) {
        try {
            // Any earlier request id stored for the same id is replaced.
            mTraceRequestIDMap[id] = requestId
        } catch (e: Exception) {
        }

    }

    @Synchronized
    fun removeRequestId(id: String?) {
        try {
            if ((mTraceRequestIDMap as Map<String?, *>).containsKey(id))
                (mTraceRequestIDMap as MutableMap<String?, String?>).remove(id)
        } catch (e: Exception) {
        }

    }

    @Synchronized
    fun getRequestID(id: String?): String? {
        try {
            // The containsKey check tells an id stored with a null value, which returns null,
            // apart from an absent id, which falls through to the empty string below.
            if ((mTraceRequestIDMap as Map<String?, *>).containsKey(id)) {
                return (mTraceRequestIDMap as Map<String?, String?>)[id]
            }
        } catch (e: Exception) {
        }

        return ""
    }
}
