/*
 * Draws three grey dots and brightens one of them in turn while the view is shown and attached. A
 * repeating linear animator moves phase from 0 to 3 every 900 ms and redraws; onDraw lights the
 * dot whose index equals the whole part of phase, so each dot leads for about 300 ms.
 */
package com.sylato.rmt.utils

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * Three dots that light up in turn while the view is shown.
 */
class PointLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }
    private var phase = 0f
    private val animator = ValueAnimator.ofFloat(0f, 3f).apply {
        duration = 900
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            phase = it.animatedValue as Float
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Width 120 and height 30 give radius min(20, 15) × 0.6 = 9 and dot centres at x 20, 60
        // and 100.
        val radius = minOf(width / 6f, height / 2f) * 0.6f
        val step = width / 3f
        for (i in 0 until 3) {
            paint.alpha = if (i == phase.toInt()) 255 else 90
            canvas.drawCircle(step * i + step / 2, height / 2f, radius, paint)
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // The animator runs only while the view is visible and attached, so a hidden view doesn't
        // keep redrawing.
        if (isShown && isAttachedToWindow) animator.start() else animator.cancel()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isShown) animator.start()
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }
}
