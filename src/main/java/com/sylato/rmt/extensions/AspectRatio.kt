/*
 * Turns a width and height ratio given as strings into a height for the full screen width, e.g. 16
 * and 9 on a 1080 px screen gives 1080/(16/9)=607.
 */
package com.sylato.rmt.extensions

import android.content.Context
import sylato.support.immersive.ScreenUtils

fun scaleHeightByRatio(ratioWidth: String?, ratioHeight: String?, context: Context): Int {
    if (ratioWidth.isNullOrEmpty() || ratioHeight.isNullOrEmpty()) return 100
    val width = ScreenUtils.getScreenWidth(context)
    val widthRatio = ratioWidth.toFloat()
    val heightRatio = ratioHeight.toFloat()

    //高度比例有效时按屏幕宽度计算高度，否则返回默认值
    if (heightRatio > 0) {
        val ratioDivide = widthRatio / heightRatio
        return ((width / ratioDivide).toInt())
    }
    return 100
}
