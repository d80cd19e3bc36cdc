package com.sylato.rmt.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Count units: a number in [startValue, endValue] is shown divided by startValue, cut to one decimal, with unitText.
 * A null endValue has no upper bound.
 */
enum class NumberUnit(val startValue: BigDecimal, val endValue: BigDecimal?, val unitText: String) {
    NONE(BigDecimal.ZERO, BigDecimal("9999"), ""),
    TEN_THOUSAND(BigDecimal("10000"), BigDecimal("99999999"), "万"),
    HUNDRED_MILLION(BigDecimal("100000000"), null, "亿");

    fun format(number: BigDecimal): String {
        if (this == NONE) {
            return number.setScale(0, RoundingMode.DOWN).toPlainString()
        }
        val value = number.divide(startValue).setScale(1, RoundingMode.DOWN).stripTrailingZeros()
        return value.toPlainString() + unitText
    }
}
