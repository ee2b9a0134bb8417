/*
 * Callback base class with empty defaults, so subclasses override only the state, browse or
 * progress events they need.
 */
package com.dalnotra.ddenglishsong.dlna.listener

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

abstract class OnStateChangeListener {
    open fun onStateChange(state: Int, obj: Any? = null) {}

    open fun updateBrowse(list: List<LelinkServiceInfo>?) {}

    open fun updateProgress(max: Int, progress: Int) {}
}
