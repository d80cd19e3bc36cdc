/*
 * A ScrollView whose top fading edge strength is always zero, so a fade can appear only at the
 * bottom edge.
 */
package com.sylato.rmt.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

class AppPrivateInfoScrollView @JvmOverloads constructor(
        context: Context?,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = -1
) : ScrollView(context, attrs, defStyleAttr) {
    override fun getTopFadingEdgeStrength(): Float {
        return 0f
    }
}
