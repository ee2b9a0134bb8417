/*
 * Immutable error made of a numeric code and a message.
 */
package com.dalnotra.ddenglishsong.api.model

data class ResponseError(val code: Int, val msg: String)
