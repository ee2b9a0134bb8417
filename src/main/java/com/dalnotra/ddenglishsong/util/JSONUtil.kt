/*
 * Wraps one shared Gson instance to turn objects into JSON and JSON back into a given class, with
 * bad input becoming null.
 */
package com.dalnotra.ddenglishsong.util

import com.google.gson.Gson

object JSONUtil {

    private val gson = Gson()

    /**
     * Null for null or malformed JSON.
     */
    fun <T> toObject(json: String?, cls: Class<T>): T? {
        if (json.isNullOrEmpty()) return null
        return try {
            gson.fromJson(json, cls)
        } catch (e: Exception) {
            null
        }
    }

    fun toJSON(obj: Any): String = gson.toJson(obj)
}
