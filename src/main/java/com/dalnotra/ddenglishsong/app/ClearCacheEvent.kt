/*
 * Declares an empty class with no state, usable as a plain marker object.
 */
package com.dalnotra.ddenglishsong.app

class ClearCacheEvent
