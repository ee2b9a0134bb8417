/*
 * Draws, on top of the list, a copy of the nearest header row at or above the first visible row.
 * onDrawOver finds that header by walking back from the first child's adapter position. bindHeader
 * keeps one private view holder bound to it and measured to the list's inner width. A data
 * observer forces a rebind after any adapter change. Whether a view type is a header is learned
 * once per type by creating a throwaway holder and reading its tag.
 */
package com.dalnotra.ddenglishsong.view.stick

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the header row of the section at the top of the list drawn over it, and lets the next
 * header push it up. A row is a header when its adapter sets itemView.tag = true.
 */
class StickyItemDecoration : RecyclerView.ItemDecoration() {

    /**
     * Maps each view type to whether it is a header. It is cleared when the adapter changes.
     */
    private val stickyTypes = HashMap<Int, Boolean>()
    private var holder: RecyclerView.ViewHolder? = null
    /**
     * The position the holder was last bound to. NO_POSITION makes the next bindHeader call bind
     * again.
     */
    private var boundPosition = RecyclerView.NO_POSITION
    private var observed: RecyclerView.Adapter<*>? = null

    // Changed data may put another row at the bound position, so the header is bound again.
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            boundPosition = RecyclerView.NO_POSITION
        }
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = onChanged()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = onChanged()
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        val first = parent.getChildAt(0) ?: return
        val firstPosition = parent.getChildAdapterPosition(first)
        // A child with no adapter position, such as one being removed, leaves nothing drawn this
        // frame.
        if (firstPosition == RecyclerView.NO_POSITION) return
        // Walks back from the first visible position. With headers at 0 and 5 and first visible
        // row 8, it checks 8, 7 and 6, then stops at 5. If no header is found, nothing is drawn.
        val headerPosition = (firstPosition downTo 0).firstOrNull { isSticky(parent, it) } ?: return
        val header = bindHeader(parent, headerPosition) ?: return

        // The next header on screen pushes this one up as it reaches the top.
        var offset = 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Only a header whose top lies inside the drawn header's height pushes, so offset is
            // negative. With header height 60 and the next header's top at 20, offset is -40, and
            // 40 px slide off the top.
            if (child.tag == true && child.top > 0 && child.top < header.height) {
                offset = child.top - header.height
                break
            }
        }
        c.save()
        // Shifts right by the left padding because the header was laid out at x 0 with the inner
        // width.
        c.translate(parent.paddingLeft.toFloat(), offset.toFloat())
        header.draw(c)
        c.restore()
    }

    private fun isSticky(parent: RecyclerView, position: Int): Boolean {
        val adapter = parent.adapter ?: return false
        val type = adapter.getItemViewType(position)
        return stickyTypes.getOrPut(type) {
            // This holder exists only to read its tag and is then dropped. A row whose tag is not
            // true is not a header.
            adapter.createViewHolder(parent, type).itemView.tag == true
        }
    }

    private fun bindHeader(parent: RecyclerView, position: Int): View? {
        val adapter = parent.adapter ?: return null
        // A new adapter invalidates the cached types and the bound holder. The observer moves to
        // the new adapter, so only the current one is watched.
        if (observed !== adapter) {
            observed?.unregisterAdapterDataObserver(dataObserver)
            adapter.registerAdapterDataObserver(dataObserver)
            observed = adapter
            stickyTypes.clear()
            holder = null
            boundPosition = RecyclerView.NO_POSITION
        }
        val type = adapter.getItemViewType(position)
        var current = holder
        // A header of a different view type needs a holder created for that type.
        if (current == null || current.itemViewType != type) {
            current = adapter.createViewHolder(parent, type)
            holder = current
            boundPosition = RecyclerView.NO_POSITION
        }
        val view = current.itemView
        if (boundPosition != position) {
            @Suppress("UNCHECKED_CAST")
            (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(current, position)
            boundPosition = position
            val width = parent.width - parent.paddingLeft - parent.paddingRight
            // An exact inner width and an unspecified height let the header take its natural
            // height at full list width.
            view.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }
        return view
    }
}
