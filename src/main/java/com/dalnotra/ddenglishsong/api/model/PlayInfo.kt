/*
 * Bundles nullable play sections, headers, a mark and script text.
 */
package com.dalnotra.ddenglishsong.api.model

data class PlayInfo(
    var mark: String? = null,
    var sections: MutableList<Section>? = null,
    var headers: MutableList<Header>? = null,
    var javascript: String? = null,
)
