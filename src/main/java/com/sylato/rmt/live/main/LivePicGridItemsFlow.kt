/*
 * Configures a ConstraintLayout Flow helper at construction to arrange its referenced views in a
 * grid of at most three per row.
 */
package com.sylato.rmt.live.main

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.helper.widget.Flow

import com.sylato.rmt.live.R

class LivePicGridItemsFlow @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : Flow(context, attributeSet, defStyle) {

    init {
        setMaxElementsWrap(3)
        // One dimension resource sets both gaps, so row and column spacing always match.
        resources.getDimensionPixelSize(R.dimen.live_image_spacing).also {
            setVerticalGap(it)
            setHorizontalGap(it)
        }
        setWrapMode(Flow.WRAP_ALIGNED)
    }

    override fun addView(view: View?) {
        super.addView(view)
    }

}
