/*
 * A text view drawn bold by the paint's fake-bold flag, which thickens strokes instead of
 * switching to a bold typeface.
 */
package com.dalnotra.ddenglishsong.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 粗体的TextView
 */
public class BoldTextView extends AppCompatTextView {

    public BoldTextView(Context context) {
        this(context, null);
    }

    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getPaint().setFakeBoldText(true);
    }
}
