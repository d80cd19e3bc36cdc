/*
 * Builds a colour filter whose matrix maps each of red, green and blue to 255 minus its value, so
 * 200 becomes 55, while alpha passes through.
 */
package com.sylato.rmt.utils

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter

object ColorFilters {

    /**
     * Turns every colour into its negative, keeping alpha.
     */
    @JvmStatic
    fun invertColorFilter(): ColorMatrixColorFilter = ColorMatrixColorFilter(
        ColorMatrix(
            floatArrayOf(
                -1f, 0f, 0f, 0f, 255f,
                0f, -1f, 0f, 0f, 255f,
                0f, 0f, -1f, 0f, 255f,
                0f, 0f, 0f, 1f, 0f
            )
        )
    )
}
