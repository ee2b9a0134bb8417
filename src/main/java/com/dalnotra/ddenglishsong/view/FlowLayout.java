/*
 * Arranges children left to right and starts a new row when the next child would cross the right
 * padding, with optional gaps between items and between rows and an optional cap on counted rows.
 * onMeasure does all the placement: it measures each child at its own size, stores absolute bounds
 * in childBounds and sums up the layout height. onLayout only applies those stored bounds, so it
 * relies on a measure pass having run first. The maxLines cap and the expandable flag both take
 * effect during measuring.
 */
package com.dalnotra.ddenglishsong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;

public class FlowLayout extends LinearLayout {

    /**
     * Absolute bounds for each child, relative to this layout and keyed by the child View.
     * onMeasure writes them and onLayout reads them.
     */
    private HashMap<View, ChildBounds> childBounds = new HashMap<>();
    private int maxLines = Integer.MAX_VALUE;
    /**
     * Recomputed on every measure pass and read through getExpanable.
     */
    private boolean expandable = false;
    private int horizontalSpace = 0;
    private int verticalSpace = 0;

    private int lineIndex = -1;

    private class ChildBounds {
        int left;
        int top;
        int right;
        int bottom;
    }

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, int horizontalSpace, int verticalSpace) {
        super(context);
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The value is only stored and no layout is requested, so the new gap applies from the next
     * measure pass.
     */
    public void setHorizonalSpace(int value) {
        horizontalSpace = value;
    }

    /**
     * Like setHorizonalSpace, this only stores the value and does not request a layout.
     */
    public void setVerticalSpace(int value) {
        verticalSpace = value;
    }

    /**
     * true maps to a one-row cap and false to no cap; either way setMaxLines requests a new
     * layout.
     */
    public void setSingleLineMode(boolean singleline) {
        setMaxLines(singleline ? 1 : Integer.MAX_VALUE);
    }

    /**
     * Also true after setMaxLines(1).
     */
    public boolean getmSingleLineMode() {
        return maxLines == 1;
    }

    /**
     * Rows past the first maxLines are laid out but not counted in the height, so they stay hidden.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        requestLayout();
    }

    /**
     * True only with a line limit, when at least one child wrapped beyond the last shown row.
     */
    public boolean getExpanable() {
        if (maxLines == Integer.MAX_VALUE)
            return false;

        return expandable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int screenWidth = MeasureSpec.getSize(widthMeasureSpec);
        int height = getPaddingTop() + getPaddingBottom();
        int childCount = getChildCount();
        int currentLineBottom = getPaddingTop();
        int currentLineLeft = getPaddingLeft();
        int currentLineMaxHeight = 0;
        boolean beyondMaxLines = false;
        int lineCount = 1;

        // Reset so that overflow found in an earlier pass does not stay set once the children fit
        // again.
        expandable = false;

        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            // A spec of 0 means UNSPECIFIED with size 0, so each child reports its own preferred
            // size whatever this layout's width is.
            child.measure(0, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            // Width is clamped to one pixel under the content width. For example, width 300 with
            // 10 padding on each side gives 280, so a 300-wide child gets 279. Only the stored
            // bounds use the clamped value.
            if (childWidth >= screenWidth - getPaddingRight() - getPaddingLeft()) {
                childWidth = screenWidth - getPaddingRight() - getPaddingLeft() - 1;
            }

            int childHeight = child.getMeasuredHeight();
            if (currentLineMaxHeight < childHeight + lp.topMargin + lp.bottomMargin) {
                currentLineMaxHeight = childHeight + lp.topMargin + lp.bottomMargin;
            }

            // A child wraps only when it is not first on its row and would cross the right
            // padding. Example: width 300, padding 10, spacing 8, widths 120, 120, 50. The first
            // two sit at 10 and 138, and the second ends at 258. The third would need 266+50+10 =
            // 326 > 300, so it starts a new row at 10.
            if (currentLineLeft > getPaddingLeft() &&
                    currentLineLeft + lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin + getPaddingRight() > screenWidth) {
                currentLineLeft = getPaddingLeft();
                currentLineBottom = currentLineBottom + currentLineMaxHeight + verticalSpace;
                currentLineMaxHeight = childHeight + lp.topMargin + lp.bottomMargin;
                if (++lineCount > maxLines) {
                    // Later rows are still laid out but no longer count toward the measured height
                    beyondMaxLines = true;
                    expandable = true;
                }
            }

            ChildBounds cb = new ChildBounds();
            cb.left = currentLineLeft + lp.leftMargin;
            cb.top = currentLineBottom + lp.topMargin;
            cb.right = cb.left + childWidth;
            cb.bottom = cb.top + childHeight;

            // The next slot begins after this child's right margin plus the horizontal gap.
            currentLineLeft = cb.right + lp.rightMargin + horizontalSpace;

            childBounds.put(child, cb);

            // Height is the running maximum of child bottoms plus the bottom padding. After the
            // wrap past maxLines rows, it stops growing.
            height = height < cb.bottom + getPaddingBottom() && !beyondMaxLines ? cb.bottom + getPaddingBottom() : height;
        }

        // Width always takes the full spec size, whatever the children need.
        setMeasuredDimension(screenWidth, height);
    }

    /**
     * LinearLayout.LayoutParams extends MarginLayoutParams, so children added without params still
     * pass the cast in onMeasure.
     */
    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        // Only the margins of child layout params are read, because children are measured with
        // spec 0.
        return new LinearLayout.LayoutParams(1, 1);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Bounds exist only for children seen by the last onMeasure; any other child is logged
            // and not laid out.
            ChildBounds cb = childBounds.get(child);
            if (cb != null) {
                child.layout(cb.left, cb.top, cb.right, cb.bottom);
            } else {
                Log.i("MyLayout", "error");
            }
        }
    }
}
