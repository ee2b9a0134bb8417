package com.dalnotra.ddenglishsong.api.model

import java.io.Serializable

/**
 * 更新信息
 */
data class AppUpdateInfo(
    var is_new: String? = null,
    var version: String = "",
    var desc_zh: String? = null,
    var desc_en: String? = null,
    var force_update: String? = null,
    var apk_link: String? = null,
    var force_type: Int = 1
) : Serializable
