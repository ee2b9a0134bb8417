/*
 * Serves a fixed list of prebuilt views to a ViewPager, adding each to the container when shown
 * and removing it when dropped.
 */
package com.dalnotra.ddenglishsong.ui.common.adapter

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

/** ViewPager 适配器  */
class ViewPagerAdapter(private val views: List<View>) : PagerAdapter() {
    override fun getCount(): Int {
        return views.size
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view == o
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val v = views[position]
        container.addView(v)
        // The view itself is the page key, which isViewFromObject matches by equality.
        return v
    }

    override fun destroyItem(container: ViewGroup, position: Int, o: Any) {
        // Removing rather than destroying lets the same view be added again later.
        container.removeView(o as View?)
    }

}
