/*
 * Immutable key and value pair; PlayInfo keeps a list of these as its headers.
 */
package com.dalnotra.ddenglishsong.api.model

data class Header(
    /**
     * key
     */
    val key: String,

    /**
     * value
     */
    val value: String,
)
