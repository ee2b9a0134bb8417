package com.dalnotra.ddenglishsong.util

object StringUtil {

    /**
     * Joins the parts in order; a null part adds nothing.
     */
    @JvmStatic
    fun getString(vararg parts: String?): String {
        val builder = StringBuilder()
        parts.forEach { if (it != null) builder.append(it) }
        return builder.toString()
    }
}
