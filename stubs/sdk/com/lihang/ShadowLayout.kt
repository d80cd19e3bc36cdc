// Stand-in for com.lihang:ShadowLayout (not served): a FrameLayout whose shadow the platform draws from its elevation.
package com.lihang

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class ShadowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // A card-like shadow: 2dp of elevation unless the layout set one.
        if (elevation == 0f) elevation = 2f * resources.displayMetrics.density
    }
}
