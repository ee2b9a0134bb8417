/*
 * Lets callers register a value listener that receives this view instead of the base NumberPicker,
 * so they need no cast.
 */
package com.dalnotra.ddenglishsong.view

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/**
 * A NumberPicker whose value listener is handed this view.
 */
class NumberPickerView(context: Context, attrs: AttributeSet?) : NumberPicker(context, attrs) {

    interface OnValueChangeListener {
        fun onValueChange(view: NumberPickerView?, oldVal: Int, newVal: Int)
    }

    fun setOnValueChangedListener(listener: OnValueChangeListener) {
        // Goes through the platform listener slot, so it replaces whatever listener was set
        // before.
        setOnValueChangedListener { _, oldVal, newVal -> listener.onValueChange(this, oldVal, newVal) }
    }
}
