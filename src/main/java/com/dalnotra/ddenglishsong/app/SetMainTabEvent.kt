/*
 * Declares a class whose only state is a mutable Int tab value.
 */
package com.dalnotra.ddenglishsong.app

class SetMainTabEvent(var tab: Int)
