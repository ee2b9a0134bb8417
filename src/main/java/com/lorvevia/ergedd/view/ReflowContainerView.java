package com.lorvevia.ergedd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;

/**
 * Flow layout: children go left to right and wrap onto a new row when the next one would not fit.
 * Positions are computed in onMeasure and applied in onLayout.
 */
public class ReflowContainerView extends LinearLayout {

    /**
     * Filled by onMeasure and read by onLayout, so a child has no bounds until it has been
     * measured.
     */
    private HashMap<View, ChildBounds> childBounds = new HashMap<>();
    private boolean singleLineMode = false;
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

    public ReflowContainerView(Context context) {
        super(context);
    }

    public ReflowContainerView(Context context, int horizontalSpace, int verticalSpace) {
        super(context);
    }

    public ReflowContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHorizonalSpace(int value) {
        horizontalSpace = value;
    }

    public void setVerticalSpace(int value) {
        verticalSpace = value;
    }

    public void setSingleLineMode(boolean singleline) {
        singleLineMode = singleline;
        requestLayout();
    }

    public boolean getmSingleLineMode() {
        return singleLineMode;
    }

    /**
     * True only in single-line mode, when at least one child wrapped beyond the first row.
     */
    public boolean getExpanable() {
        if (!singleLineMode)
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
        boolean isNewLine = false;

        expandable = false;

        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            // Spec 0 is UNSPECIFIED, so each child takes its natural size whatever the parent's
            // limits are.
            child.measure(0, 0);
            int childWidth = child.getMeasuredWidth();
            // An over-wide child is clamped below the inner width. For example, width 400 with 10
            // px padding per side gives 380, so a 500 px child becomes 379.
            if (childWidth >= screenWidth - getPaddingRight() - getPaddingLeft()) {
                childWidth = screenWidth - getPaddingRight() - getPaddingLeft() - 1;
            }

            int childHeight = child.getMeasuredHeight();
            if (currentLineMaxHeight < childHeight) {
                currentLineMaxHeight = childHeight;
            }

            // A wrap only happens when the row already has a child, so an over-wide child sits
            // alone on its row instead of wrapping forever.
            if (currentLineLeft > getPaddingLeft() &&
                    horizontalSpace + currentLineLeft + child.getMeasuredWidth() + getPaddingRight() > screenWidth) {
                currentLineLeft = getPaddingLeft();
                currentLineBottom = currentLineBottom + currentLineMaxHeight + verticalSpace;
                currentLineMaxHeight = 0;
                if (singleLineMode) {
                    // Later rows are still laid out but no longer count toward the measured height
                    isNewLine = true;
                    expandable = true;
                }
            }

            ChildBounds cb = new ChildBounds();
            cb.left = currentLineLeft;
            cb.top = currentLineBottom;
            cb.right = currentLineLeft + childWidth;
            cb.bottom = currentLineBottom + childHeight;

            currentLineLeft = currentLineLeft + childWidth + horizontalSpace;

            childBounds.put(child, cb);

            // Height is the running maximum of child bottoms plus the bottom padding. After the
            // first wrap in single-line mode, it stops growing.
            height = height < cb.bottom + getPaddingBottom() && !isNewLine ? cb.bottom + getPaddingBottom() : height;
        }

        // The width always takes the full spec size, whatever the children need.
        setMeasuredDimension(screenWidth, height);
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        // Child layout params are never read, because children are measured with spec 0.
        return new LinearLayout.LayoutParams(1, 1);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            ChildBounds cb = childBounds.get(child);
            if (cb != null) {
                child.layout(cb.left, cb.top, cb.right, cb.bottom);
            } else {
                // A child without computed bounds is left where it was, and only this log line is
                // written.
                Log.i("MyLayout", "error");
            }
        }
    }
}
