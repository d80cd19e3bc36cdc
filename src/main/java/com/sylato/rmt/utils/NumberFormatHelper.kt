/*
 * Formats a number with the NumberUnit whose range holds it; a null or unparsable string gives
 * "0".
 */
package com.sylato.rmt.utils

import java.math.BigDecimal

object NumberFormatHelper {

    fun formatBigDecimal(number: BigDecimal): String {
        val unitType = getMonetaryUnit(number)
        return unitType.format(number)
    }

    fun formatNumStr(numStr: String?): String = runCatching {
        BigDecimal(numStr)
    }.fold(
        onSuccess = { formatBigDecimal(it) },
        onFailure = { BigDecimal.ZERO.toString() }
    )

    /**
     * The first constant in declaration order with startValue ≤ number ≤ endValue wins; a null
     * endValue has no upper bound.
     */
    fun getMonetaryUnit(number: BigDecimal): NumberUnit {
        return NumberUnit.values().find { unit ->
            number >= unit.startValue && unit.endValue?.let { number <= it } != false
        } ?: NumberUnit.NONE
    }
}
