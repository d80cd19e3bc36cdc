/*
 * Draws a rounded track and a thumb showing how far an attached RecyclerView has scrolled
 * horizontally. attachRecyclerView moves the scroll listener to the new list. Every scroll then
 * invalidates this view, and onDraw works out the thumb from the list's scroll range, extent and
 * offset.
 */
package com.sylato.rmt.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Horizontal scroll indicator for a RecyclerView: a track with a thumb whose width and offset follow
 * the attached list's visible share and horizontal scroll position.
 */
class ScrollBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x1F000000 }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFE60012.toInt() }
    private val rect = RectF()
    private var recyclerView: RecyclerView? = null

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = invalidate()
    }

    /**
     * Takes the listener off any earlier list first, so only the latest list redraws this view.
     */
    fun attachRecyclerView(view: RecyclerView) {
        recyclerView?.removeOnScrollListener(scrollListener)
        recyclerView = view
        view.addOnScrollListener(scrollListener)
        invalidate()
    }

    /**
     * Defaults to 40dp by 4dp unless the parent's measure spec sets the size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize((40 * density).toInt(), widthMeasureSpec),
            resolveSize((4 * density).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        // A corner radius of half the height makes both ends fully round.
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        val list = recyclerView ?: return
        val range = list.computeHorizontalScrollRange()
        val extent = list.computeHorizontalScrollExtent()
        // When there is nothing to scroll (range 0, or all content visible), the thumb fills the
        // whole track.
        if (range <= 0 || extent >= range) {
            canvas.drawRoundRect(rect, radius, radius, thumbPaint)
            return
        }
        // Range 1000, extent 250 and offset 375 on a 40px bar give a 10px thumb and an offset of
        // 375/750 = 0.5, so left = (40 - 10) * 0.5 = 15.
        val thumbWidth = width * extent.toFloat() / range
        val offset = list.computeHorizontalScrollOffset().toFloat() / (range - extent)
        // Clamped so overscroll cannot push the thumb outside the track.
        val left = (width - thumbWidth) * offset.coerceIn(0f, 1f)
        rect.set(left, 0f, left + thumbWidth, height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, thumbPaint)
    }
}
