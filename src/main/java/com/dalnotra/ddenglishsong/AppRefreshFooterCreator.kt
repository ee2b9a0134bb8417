/*
 * Default footer factory used by SmartRefreshLayout for layouts without their own footer. It
 * builds a new RefreshMonkeyFooter on every call and ignores the layout.
 */
package com.dalnotra.ddenglishsong

import android.content.Context

import com.dalnotra.ddenglishsong.view.RefreshMonkeyFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator

internal object AppRefreshFooterCreator : DefaultRefreshFooterCreator {

    override fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshMonkeyFooter {
        return RefreshMonkeyFooter(context)
    }
}
