// Stand-in for the page indicator library com.zhpan.indicator (not served): draws one dot (rounded bar) per page, the current one checked.
package com.zhpan.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.zhpan.indicator.enums.IndicatorSlideMode
import com.zhpan.indicator.enums.IndicatorStyle
import com.zhpan.indicator.option.IndicatorOptions
import kotlin.math.max

class IndicatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var options = IndicatorOptions()
    private var currentPage = 0
    private var pageOffset = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    fun setIndicatorOptions(options: IndicatorOptions) {
        this.options = options
    }

    fun setPageSize(pageSize: Int) {
        options.setPageSize(pageSize)
    }

    /** Applies the options and the page count: measures and draws again. */
    fun notifyDataChanged() {
        if (currentPage >= options.pageSize) currentPage = 0
        pageOffset = 0f
        requestLayout()
        invalidate()
    }

    fun onPageSelected(position: Int) {
        if (options.slideMode == IndicatorSlideMode.NORMAL || pageOffset == 0f) {
            currentPage = position
            pageOffset = 0f
            invalidate()
        }
    }

    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (options.slideMode == IndicatorSlideMode.SMOOTH && options.pageSize > 1) {
            currentPage = position % options.pageSize
            // The last page scrolls back towards the first; the slider stays on it.
            pageOffset = if (currentPage == options.pageSize - 1) 0f else positionOffset
            invalidate()
        }
    }

    fun onPageScrollStateChanged(state: Int) {}

    private fun sliderHeight() = max(options.sliderHeight, 1f)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = options.pageSize
        val width = if (count <= 1) 0f else
            options.checkedSliderWidth + (count - 1) * (options.normalSliderWidth + options.sliderGap)
        setMeasuredDimension(
            (width + paddingLeft + paddingRight).toInt(),
            (if (count <= 1) 0f else sliderHeight() + paddingTop + paddingBottom).toInt()
        )
    }

    override fun onDraw(canvas: Canvas) {
        val count = options.pageSize
        if (count <= 1) return
        val height = sliderHeight()
        val extra = options.checkedSliderWidth - options.normalSliderWidth
        var left = paddingLeft.toFloat()
        val top = paddingTop.toFloat()
        for (i in 0 until count) {
            // The checked width moves from the current page to the next as the pager scrolls.
            val share = when (i) {
                currentPage -> 1f - pageOffset
                currentPage + 1 -> pageOffset
                else -> 0f
            }
            val width = options.normalSliderWidth + extra * share
            paint.color = if (share >= 0.5f) options.checkedSliderColor else options.normalSliderColor
            rect.set(left, top, left + width, top + height)
            // Round rects have half-round ends; circles are as round as the shorter side allows.
            val radius = if (options.indicatorStyle == IndicatorStyle.ROUND_RECT) height / 2 else minOf(width, height) / 2
            canvas.drawRoundRect(rect, radius, radius, paint)
            left += width + options.sliderGap
        }
    }
}
