/*
 * Sets a RecyclerView to lay out its items as wrapping chips aligned to the start, with set gaps
 * between them.
 */
package com.sylato.rmt.extensions

import android.content.Context
import android.view.Gravity
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration
import com.sylato.rmt.R

fun RecyclerView.setupChipsLayout(context: Context) {
    val manager = ChipsLayoutManager.newBuilder(context)
        .setGravityResolver { _ -> Gravity.START }
        .setScrollingEnabled(false)
        .build()
    layoutManager = manager
    // The gaps come from dimension resources in pixels. Calling this twice on one view adds a
    // second decoration, which doubles every gap.
    addItemDecoration(
        SpacingItemDecoration(
            context.resources.getDimensionPixelOffset(
                R.dimen.search_tag_horizontal_spacing
            ),
            context.resources.getDimensionPixelOffset(
                R.dimen.search_tag_vertical_spacing
            )
        )
    )
    // The direction is forced to left-to-right, so Gravity.START keeps the chips on the left even
    // in a right-to-left locale.
    ViewCompat.setLayoutDirection(this, ViewCompat.LAYOUT_DIRECTION_LTR)
}
