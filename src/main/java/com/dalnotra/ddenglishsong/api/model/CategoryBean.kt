package com.dalnotra.ddenglishsong.api.model

/**
 * An album category tab; id -1 is the collection tab. icon and active_icon are the tab's normal and
 * selected images.
 */
data class CategoryBean(
    var id: Int = 0,
    var name: String = "",
    var icon: String = "",
    var active_icon: String = "",
)
