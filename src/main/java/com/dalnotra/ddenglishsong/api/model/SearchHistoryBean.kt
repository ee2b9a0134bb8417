/*
 * The keyword list starts empty and can be changed even though its reference is val.
 */
package com.dalnotra.ddenglishsong.api.model

data class SearchHistoryBean(
    val keyWords: ArrayList<String> = ArrayList(),
    var searchNotFound: Boolean = false
)
