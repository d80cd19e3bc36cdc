package com.sylato.rmt.utils

import android.content.res.Resources

object DensityUtil {

    /**
     * dp to px with the system display density, rounded to the nearest pixel.
     */
    @JvmStatic
    fun dip2px(dpValue: Float): Int = (dpValue * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
