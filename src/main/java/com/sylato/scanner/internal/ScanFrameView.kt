/*
 * Draws an animated scanner frame across the whole view: a rectangle outline, thick L-shaped
 * corners and a horizontal middle line whose opacity pulses. Paints and sizes are read from
 * resources once, at construction. Each onDraw resets the frame to the measured size, draws the
 * three layers in order and schedules its own next redraw 90 ms later, so the animation keeps
 * itself running.
 */
package com.sylato.scanner.internal

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.sylato.scanner.R

internal class ScanFrameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * The outline is stroked only; its width comes from a dimension resource.
     */
    private val strokePaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = context.resources.getDimension(R.dimen.scanner_view_frame_width)
        color = ContextCompat.getColor(context, R.color.scanner_frame_color)
    }
    /**
     * The corner paint keeps the default fill style, so the corner rectangles are drawn solid.
     */
    private val cornerPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, R.color.scanner_frame_corner_color)
    }
    private val linePaint: Paint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, R.color.scanner_line_color)
    }

    /**
     * This one Rect is reused on every draw, so onDraw allocates no new rectangle.
     */
    private val frame: Rect = Rect()
    /**
     * These are the arm length and arm thickness of each corner mark, in pixels.
     */
    private val cornerLength: Int = context.resources.getDimensionPixelSize(R.dimen.scanner_view_corner_width)
    private val cornerThickness: Int = context.resources.getDimensionPixelSize(R.dimen.scanner_view_corner_thick)
    /**
     * Each corner is drawn as two overlapping rectangles, one horizontal and one vertical, making
     * eight in all. For example, with a length of 40 and a thickness of 6, the top-left corner is
     * (0,0)-(40,6) plus (0,0)-(6,40).
     */
    private fun drawCorners(canvas: Canvas, frame: Rect) {
        canvas.drawRect(
            frame.left.toFloat(),
            frame.top.toFloat(),
            (frame.left + cornerLength).toFloat(),
            (frame.top + cornerThickness).toFloat(),
            cornerPaint
        )
        canvas.drawRect(
            frame.left.toFloat(),
            frame.top.toFloat(),
            (frame.left + cornerThickness).toFloat(),
            (frame.top + cornerLength).toFloat(),
            cornerPaint
        )
        canvas.drawRect(
            frame.left.toFloat(),
            (frame.bottom - cornerThickness).toFloat(),
            (frame.left + cornerLength).toFloat(),
            frame.bottom.toFloat(),
            cornerPaint
        )
        canvas.drawRect(
            frame.left.toFloat(),
            (frame.bottom - cornerLength).toFloat(),
            (frame.left + cornerThickness).toFloat(),
            frame.bottom.toFloat(),
            cornerPaint
        )
        canvas.drawRect(
            (frame.right - cornerLength).toFloat(),
            frame.top.toFloat(),
            frame.right.toFloat(),
            (frame.top + cornerThickness).toFloat(),
            cornerPaint
        )
        canvas.drawRect(
            (frame.right - cornerThickness).toFloat(),
            frame.top.toFloat(),
            frame.right.toFloat(),
            (frame.top + cornerLength).toFloat(),
            cornerPaint
        )
        canvas.drawRect(
            (frame.right - cornerLength).toFloat(),
            (frame.bottom - cornerThickness).toFloat(),
            frame.right.toFloat(),
            frame.bottom.toFloat(),
            cornerPaint
        )
        canvas.drawRect(
            (frame.right - cornerThickness).toFloat(),
            (frame.bottom - cornerLength).toFloat(),
            frame.right.toFloat(),
            frame.bottom.toFloat(),
            cornerPaint
        )
    }

    /**
     * The stroke is centred on the rectangle edges, which here are the view bounds.
     */
    private fun drawFrame(canvas: Canvas, frame: Rect) {
        canvas.drawRect(
            frame.left.toFloat(),
            frame.top.toFloat(),
            frame.right.toFloat(),
            frame.bottom.toFloat(),
            strokePaint
        )
    }

    /**
     * Holds the position in alphaSteps and moves forward once per draw.
     */
    private var alphaIndex: Int = 0

    private fun drawScanLine(canvas: Canvas, frame: Rect) {
        linePaint.alpha = alphaSteps[alphaIndex]
        // The modulo wraps the index back to 0 after the last step. Eight steps at 90 ms each make
        // one pulse about every 720 ms.
        alphaIndex = (alphaIndex + 1) % alphaSteps.size
        // The line is 3 px tall, from lineY−1 to lineY+2. It is set in 2 px from the left and 1 px
        // from the right.
        val lineY = frame.top + frame.height() / 2
        canvas.drawRect(
            (frame.left + 2).toFloat(),
            (lineY - 1).toFloat(),
            (frame.right - 1).toFloat(),
            (lineY + 2).toFloat(),
            linePaint
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The frame is recomputed on every draw so it always covers the current measured size.
        frame.left = 0
        frame.top = 0
        frame.right = measuredWidth
        frame.bottom = measuredHeight

        drawFrame(canvas, frame)
        drawCorners(canvas, frame)
        drawScanLine(canvas, frame)
        // Asks for this area to be redrawn in 90 ms. Because every onDraw posts this again, the
        // animation continues for as long as the view keeps drawing.
        postInvalidateDelayed(90L, frame.left, frame.top, frame.right, frame.bottom)
    }

    companion object {
        /**
         * Opacity rises from 0 to 255 and falls back to 64, then wraps to 0, giving a smooth
         * pulse.
         */
        private val alphaSteps = intArrayOf(0, 64, 128, 192, 255, 192, 128, 64)
    }
}
