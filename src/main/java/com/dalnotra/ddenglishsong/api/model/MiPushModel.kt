/*
 * Carries two optional strings, scheme and extraInfo, both null by default.
 */
package com.dalnotra.ddenglishsong.api.model

data class MiPushModel(
    var scheme: String? = null,
    var extraInfo: String? = null,
) {

    override fun toString(): String {
        return "MiPushModel(scheme=$scheme, extraInfo=$extraInfo)"
    }
}
