/*
 * Image span that draws its drawable centred vertically on the text line and enlarges the line's
 * font metrics around the drawable's height. Both draw and getSize take their sizes from the
 * drawable's bounds.
 */
package com.sylato.rmt.mine.interactive

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan

class VerticalCenteredImageSpan: ImageSpan {

    companion object {
        // Same value as ALIGN_CENTER
        private const val DEFAULT_VERTICAL_ALIGNMENT = 2
    }

    constructor(context: Context, resourceId: Int, verticalAlignment: Int = DEFAULT_VERTICAL_ALIGNMENT)
            : super(context, resourceId, verticalAlignment)

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val b = drawable
        // save and restore keep the translate from affecting later drawing on the same canvas.
        canvas.save()
        val fm = paint.fontMetricsInt
        // Starting value puts the drawable's bottom on the line bottom; alignments other than
        // baseline and center keep it.
        var transY = bottom - b.bounds.bottom
        if (mVerticalAlignment == ALIGN_BASELINE) { // ImageSpan 默认的是 ALIGN_BASELINE
            transY -= fm.descent
        } else if (mVerticalAlignment == ALIGN_CENTER) {
            // Example: y=40, ascent=-28, descent=8 gives a text centre of (40+8+40-28)/2=30; a
            // drawable 20 tall then gets transY 30-10=20 and spans 20..40.
            transY = (y + fm.descent + y + fm.ascent) / 2 - b.bounds.bottom / 2 // 居中显示逻辑，核心逻辑
        }
        canvas.translate(x, transY.toFloat())
        b.draw(canvas)
        canvas.restore()
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val rect = drawable.bounds
        if (fm != null) {
            val fontMetrics = paint.fontMetricsInt
            val fontHeight = fontMetrics.bottom - fontMetrics.top
            val halfDrHeight = (rect.bottom - rect.top) / 2
            val quarterFontHeight = fontHeight / 4
            val descent = halfDrHeight - quarterFontHeight
            // Example: a drawable 40 tall and a font 32 tall give halves of 20 and 8, so ascent is
            // -28 and descent 12, a 40-unit line.
            fm.ascent = -(halfDrHeight + quarterFontHeight)
            fm.top = fm.ascent
            fm.bottom = descent
            fm.descent = descent
        }
        // The width is bounds.right, which equals the drawable width only when bounds.left is 0.
        return rect.right
    }
}
