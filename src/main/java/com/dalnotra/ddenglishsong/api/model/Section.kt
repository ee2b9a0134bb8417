/*
 * One play segment: url must be supplied, while number and md5 fall back to defaults.
 */
package com.dalnotra.ddenglishsong.api.model

data class Section(
    /**
     * -1
     */
    val number: Int = -1,

    /**
     * 真实播放地址
     */
    var url: String,
    var md5: String? = null
) {
    override fun toString(): String {
        return "Section(number=$number, url=$url, md5=$md5)"
    }
}
