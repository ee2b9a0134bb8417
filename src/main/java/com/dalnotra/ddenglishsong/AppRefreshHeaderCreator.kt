/*
 * Default header factory for SmartRefreshLayout. For each layout it sets both primary colours to
 * white, then returns a new RefreshMonkeyHeader for that layout.
 */
package com.dalnotra.ddenglishsong

import android.content.Context

import com.dalnotra.ddenglishsong.view.RefreshMonkeyHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator

internal object AppRefreshHeaderCreator : DefaultRefreshHeaderCreator {

    override fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshMonkeyHeader {
        layout.setPrimaryColorsId(R.color.white, R.color.white)
        return RefreshMonkeyHeader(context)
    }
}
