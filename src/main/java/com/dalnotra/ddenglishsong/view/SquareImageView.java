/*
 * An ImageView that measures itself as a square whose side equals the width from the parent's
 * measure spec.
 */
package com.dalnotra.ddenglishsong.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 使宽高一致的ImageView
 *
 */

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call measures first, and then its result is replaced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec mode is ignored, so an AT_MOST limit of 360px gives a 360x360 view even when
        // the image is smaller.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
    }
}
