/*
 * Draws one horizontal dashed line across the whole view, with the stroke as thick as the view is
 * tall. Dash color, length and gap come from XML attributes, defaulting to black, 18 px and 6 px,
 * and each setter invalidates the view. onDraw rebuilds the paint's color and dash effect from the
 * current fields, so values set through the setters show on the next draw.
 */
package com.dalnotra.ddenglishsong.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.dalnotra.ddenglishsong.R

class StrokeLine @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * 画笔颜色
     */
    var color: Int = 0
        get() = field
        set(value) {
            field = value
            invalidate()
        }

    /**
     * 虚线宽度
     */
    var dashWidth: Int = 0
        get() = field
        set(value) {
            field = value
            invalidate()
        }

    /**
     * 虚线间隔
     */
    var dashGap: Int = 0
        get() = field
        set(value) {
            field = value
            invalidate()
        }

    /**
     * 虚线弧度
     */
    var dashRadius: Int = 0
        get() = field
        set(value) {
            field = value
            invalidate()
        }

    /**
     * 画笔
     */
    private val mPaint: Paint

    init {
        mPaint = Paint().apply {
            isAntiAlias = true//抗锯齿
            style = Paint.Style.STROKE//画笔样式：描边
        }
        //获取属性
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.StrokeLine, defStyleAttr, defStyleRes)
        color = array.getColor(R.styleable.StrokeLine_sl_color, Color.BLACK)
        dashWidth = array.getDimensionPixelSize(R.styleable.StrokeLine_sl_dash_width, 18)
        dashGap = array.getDimensionPixelSize(R.styleable.StrokeLine_sl_dash_gap, 6)
        dashRadius = array.getDimensionPixelSize(R.styleable.StrokeLine_sl_dash_radius, 0)
        array.recycle()

        //配置画笔
        mPaint.setPathEffect(
            DashPathEffect(
                floatArrayOf(
                    dashWidth.toFloat(),
                    dashGap.toFloat()
                ), 1f
            )
        )
        mPaint.setColor(color)
    }

    /**
     * 绘制
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // A color of 0 is fully transparent, so nothing would show; the method also returns for a
        // zero size or a zero dash or gap.
        if (color == 0 ||
            dashWidth == 0 ||
            dashGap == 0 ||
            width == 0 ||
            height == 0
        ) {
            return
        }

        // The stroke is as wide as the view is tall and is drawn at height / 2, as a float (1.5
        // for a height of 3), so it covers the full height.
        mPaint.strokeWidth = height.toFloat();
        mPaint.color = color
        // Phase 1 shifts the pattern by one pixel: with dash 18 and gap 6, the first dash spans
        // 0–17 px, and the pattern then repeats every 24 px.
        mPaint.pathEffect =
            DashPathEffect(floatArrayOf(dashWidth.toFloat(), dashGap.toFloat()), 1f)

        canvas?.drawLine(
            0f,
            height / 2.toFloat(),
            width.toFloat(),
            height / 2.toFloat(),
            mPaint
        )
    }


}
