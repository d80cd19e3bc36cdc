/*
 * Grid checks: whether an index ends its row, and whether it lies in the first row.
 */
package com.sylato.rmt.subscription.user

fun isLastInRow(index: Int, spanCount: Int) = (index + 1) % spanCount == 0

fun isBefore(index: Int, spanCount: Int) = index < spanCount
