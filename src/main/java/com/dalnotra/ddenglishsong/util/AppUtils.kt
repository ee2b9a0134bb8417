package com.dalnotra.ddenglishsong.util

import java.io.File

object AppUtils {

    /**
     * The name of the process with this pid, read from /proc; null when it can't be read.
     */
    @JvmStatic
    fun getProcessName(pid: Int): String? {
        return try {
            File("/proc/$pid/cmdline").readText().trim { it <= ' ' }.ifEmpty { null }
        } catch (e: Exception) {
            null
        }
    }
}
