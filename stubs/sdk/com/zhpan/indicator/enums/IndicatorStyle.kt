// Stand-in for the page indicator library com.zhpan.indicator (not served): the indicator styles the banner uses.
package com.zhpan.indicator.enums

object IndicatorStyle {
    const val CIRCLE = 0
    const val ROUND_RECT = 4
}
