/*
 * Pairs an AI album with its home items; either may be null.
 */
package com.dalnotra.ddenglishsong.api.model

data class AiVideoBean(
        var album: AiAlbumBean? = null,
        var items: List<HomeItem>? = null
)
