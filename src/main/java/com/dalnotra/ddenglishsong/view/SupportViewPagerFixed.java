/*
 * Wraps the pager's touch handling so that an IllegalArgumentException thrown while processing a
 * touch is printed and swallowed instead of ending the app. Both overrides call the parent, and on
 * that exception they return false, so the event counts as neither consumed nor intercepted.
 */
package com.dalnotra.ddenglishsong.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SupportViewPagerFixed extends ViewPager{

    public SupportViewPagerFixed(Context context) {
        super(context);
    }

    public SupportViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Stays false when the parent throws, so the touch is reported as unhandled.
        boolean result = false;
        try {
            result = super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }

        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            // A false result on failure leaves the gesture with the child views instead of the
            // pager.
            result = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }

        return result;
    }
}
