/*
 * Describes a screen rectangle together with which scroll directions are disabled inside it,
 * vertical only by default.
 */
package com.sylato.rmt.webkit

import android.graphics.Rect

data class WebViewSpecialTouchArea(val left: Int,
                                   val top: Int,
                                   val right: Int,
                                   val bottom: Int,
                                   val isDisableScrollVertically: Boolean = true,
                                   val isDisableScrollHorizontally: Boolean = false) {
    private val mRect = Rect(left, top, right, bottom)

    /**
     * Right and bottom edges are exclusive: (0,0,100,50) contains (99,49) but not (100,10).
     */
    fun contains(x: Int, y: Int) = mRect.contains(x, y)
}
