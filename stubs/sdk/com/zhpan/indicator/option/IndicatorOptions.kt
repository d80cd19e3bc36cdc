// Stand-in for the page indicator library com.zhpan.indicator (not served): the indicator's look and page count.
package com.zhpan.indicator.option

import android.graphics.Color
import com.zhpan.indicator.enums.IndicatorSlideMode
import com.zhpan.indicator.enums.IndicatorStyle

class IndicatorOptions {
    var pageSize = 0
        private set
    var indicatorStyle = IndicatorStyle.CIRCLE
        private set
    var slideMode = IndicatorSlideMode.NORMAL
        private set
    var normalSliderWidth = 0f
        private set
    var checkedSliderWidth = 0f
        private set
    var sliderHeight = 0f
        private set
    var normalSliderColor = Color.GRAY
        private set
    var checkedSliderColor = Color.WHITE
        private set
    var sliderGap = 0f
        private set

    fun setPageSize(pageSize: Int) = apply { this.pageSize = pageSize }

    fun setIndicatorStyle(style: Int) = apply { indicatorStyle = style }

    fun setSlideMode(mode: Int) = apply { slideMode = mode }

    fun setSliderWidth(normalWidth: Int, checkedWidth: Int) = apply {
        normalSliderWidth = normalWidth.toFloat()
        checkedSliderWidth = checkedWidth.toFloat()
    }

    fun setSliderHeight(height: Int) = apply { sliderHeight = height.toFloat() }

    fun setSliderColor(normalColor: Int, checkedColor: Int) = apply {
        normalSliderColor = normalColor
        checkedSliderColor = checkedColor
    }

    fun setSliderGap(gap: Float) = apply { sliderGap = gap }
}
