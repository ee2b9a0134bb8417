/*
 * Holds one AI album's id, name, icon strings and background colour, all optional, plus a Drawable
 * slot for its background.
 */
package com.dalnotra.ddenglishsong.api.model

import android.graphics.drawable.Drawable

data class AiAlbumBean(
        var album_id: String? = null,
        var album_icon: String? = null,
        var hot_icon: String? = null,
        var album_name: String? = null,
        var category_icon: String? = null,
        var icon_bg_color: String? = null,
        var backDrawable: Drawable? = null,
)
