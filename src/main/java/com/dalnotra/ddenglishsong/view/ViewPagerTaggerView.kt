/*
 * Drives a MotionLayout animation from ViewPager scrolling. The view must be registered as the
 * pager's page change listener, and pageSize should match the pager's page count.
 */
package com.dalnotra.ddenglishsong.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.viewpager.widget.ViewPager

// 뷰 페이저 스크롤 위치에 맞춘 MotionLayout 애니메이션
class ViewPagerTaggerView : MotionLayout,
    ViewPager.OnPageChangeListener {
    var pageSize: Int = 2

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        // The scroll position is mapped to a progress value. With pageSize 3, position 1 and
        // offset 0.5, progress is 1.5 / 2 = 0.75, and the last page gives 1.0.
        val progress = (position + positionOffset) / (pageSize - 1)
        setProgress(progress)
    }

    /**
     * Only scrolling drives the animation, so state changes and page selection are ignored.
     */
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageSelected(position: Int) {
    }
}
