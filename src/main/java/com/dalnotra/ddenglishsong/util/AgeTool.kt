package com.dalnotra.ddenglishsong.util

import java.util.Calendar

object AgeTool {

    /**
     * The age at today's date for a birthday given in seconds, as "N岁M个月" (only "M个月" under
     * one year).
     */
    fun ageFormat(birthday: Long): String {
        val birth = Calendar.getInstance().apply { timeInMillis = birthday * 1000 }
        val now = Calendar.getInstance()
        var months = (now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)) * 12 +
                now.get(Calendar.MONTH) - birth.get(Calendar.MONTH)
        if (now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) months--
        if (months < 0) months = 0
        val years = months / 12
        return if (years > 0) "${years}岁${months % 12}个月" else "${months}个月"
    }
}
