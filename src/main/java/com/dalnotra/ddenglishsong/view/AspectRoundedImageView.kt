/*
 * Shows a rounded image whose height follows its width at a fixed ratio. The three-argument
 * constructor reads an optional "w:h" string attribute and stores it as two integers. It keeps
 * 16:9 when the attribute is missing, unparsable or not positive. onMeasure then applies those
 * integers on every measure pass.
 */
package com.dalnotra.ddenglishsong.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import com.makeramen.roundedimageview.RoundedImageView
import com.dalnotra.ddenglishsong.R

/**
 *
 * 按长宽比（默认16:9）测量的RoundedImageView
 */
class AspectRoundedImageView : RoundedImageView {
    private var ratio_width = 16
    private var ratio_height = 9

    private var aspect_ratio: String? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AspectRounded)
        if (typedArray.hasValue(R.styleable.AspectRounded_aspect_ratio)) {
            aspect_ratio = typedArray.getString(R.styleable.AspectRounded_aspect_ratio)
        }
        if (!TextUtils.isEmpty(aspect_ratio)) {
            try {
                // Only the first two parts are read, so "4:3:2" gives 4:3, while "4" throws on the
                // missing second part and is ignored.
                val ratios = aspect_ratio!!.split(":".toRegex())
                val wRatio = Integer.parseInt(ratios[0])
                val hRatio = Integer.parseInt(ratios[1])
                if (wRatio > 0 && hRatio > 0) {
                    ratio_width = wRatio
                    ratio_height = hRatio
                }
            } catch (ignored: Exception) {
            }

        }
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = MeasureSpec.getSize(widthMeasureSpec)
        // The height spec is ignored and integer division truncates: a width of 320 at 16:9 gives
        // 320 * 9 / 16 = 180.
        val height = width * ratio_height / ratio_width
        setMeasuredDimension(width, height)
    }


}
