/*
 * Applied to every SmartRefreshLayout as it is created: a 200 ms rebound, a footer that doesn't
 * follow once there is no more data, content that stays enabled while loading, and white primary
 * colours.
 */
package com.dalnotra.ddenglishsong

import android.content.Context

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshInitializer

/**
 * 项目中的刷新控件初始化
 */
internal object AppRefreshInitializer : DefaultRefreshInitializer {

    override fun initialize(context: Context, layout: RefreshLayout) {
        layout.setReboundDuration(200)
        layout.setEnableFooterFollowWhenNoMoreData(false)
        layout.setDisableContentWhenLoading(false)
        layout.setPrimaryColorsId(R.color.white, R.color.white)
    }
}
