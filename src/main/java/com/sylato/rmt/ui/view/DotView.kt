/*
 * Draws a filled round badge behind centred text. Measurement forces a square whose side is the
 * larger of a two-character text width and the font height, plus the dot padding on both sides.
 * onDraw paints a circle filling that square before the text is drawn over it. The dot colour and
 * padding come from the DotView attributes.
 */
package com.sylato.rmt.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.sylato.rmt.R

/**
 * This is the implement of Dot Style TextView
 * There are 2 fields, one paint and one dot padding.
 */
class DotView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var mPaint: Paint? = null
    private var mDotPadding = 0

    private val textHeight: Int
        get() {
            val metrics = paint.fontMetrics
            return (metrics.descent - metrics.ascent).toInt()
        }

    /**
     * Measured against a fixed two-character sample, so any non-empty text gets the same badge
     * size whatever its length.
     */
    private val textWidth: Int
        get() = paint.measureText(DEFAULT_TEXT).toInt()

    override fun onDraw(canvas: Canvas) {
        val x = (width / 2).toFloat()
        val y = x
        // Uses the width for both centre coordinates and for the radius, which relies on onMeasure
        // having made the view square.
        canvas.drawCircle(x, y, x, mPaint!!)
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var max = 0
        if (text.isNotEmpty()) {
            max = textWidth.coerceAtLeast(textHeight)
        }
        // With empty text only the padding remains: the default 3dp at density 2 gives a 12px dot.
        // A 20px sample width and a 24px font height give a 36px square.
        max += mDotPadding * 2
        val spec = View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.EXACTLY)
        super.onMeasure(spec, spec)
    }

    companion object {
        private const val DEFAULT_PADDING = 3
        private const val DEFAULT_TEXT = "99"
    }

    init {
        val attr = context.obtainStyledAttributes(attrs, R.styleable.DotView, 0, 0)
        val mDotColor = attr.getColor(R.styleable.DotView_dotViewColor, Color.RED)
        val displayMetrics = resources.displayMetrics
        val mDefaultPadding = (DEFAULT_PADDING * displayMetrics.density).toInt()
        mDotPadding = attr.getDimensionPixelSize(R.styleable.DotView_dotViewPadding, mDefaultPadding)
        attr.recycle()
        val mPaint = Paint().also {
            it.color = mDotColor
            it.isAntiAlias = true
        }
        this.mPaint = mPaint

        // Padding is zeroed because the dot padding is already added to the measured size, and
        // centre gravity keeps the text in the middle of the circle.
        setPadding(0, 0, 0, 0)
        gravity = Gravity.CENTER
        isHorizontalScrollBarEnabled = false
        isVerticalScrollBarEnabled = false
    }
}
