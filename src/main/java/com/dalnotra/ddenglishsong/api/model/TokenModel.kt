/*
 * Wraps a single token string, which may be null.
 */
package com.dalnotra.ddenglishsong.api.model

data class TokenModel(val token: String?)
