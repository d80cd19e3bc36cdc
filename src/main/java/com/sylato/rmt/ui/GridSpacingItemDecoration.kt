/*
 * Sets each grid cell's offsets from its adapter position and spanCount alone, so it expects every
 * item to fill one span, in order.
 */
package com.sylato.rmt.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps between the cells of a grid of spanCount columns: horizontalSpacing between columns,
 * verticalSpacing between rows. With includeEdge the outer edges get the horizontal gap too.
 */
class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int = horizontalSpacing,
    private val includeEdge: Boolean = false
) : RecyclerView.ItemDecoration() {

    constructor(spanCount: Int, spacing: Int, includeEdge: Boolean) :
        this(spanCount, spacing, spacing, includeEdge)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        if (includeEdge) {
            // With spanCount 3, spacing 30 and includeEdge, columns 0 to 2 get left/right offsets
            // of 30/10, 20/20 and 10/30, so every gap, inner and outer, is 30.
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount
            outRect.right = (column + 1) * horizontalSpacing / spanCount
            // Only the first row gets a top gap and every row gets a bottom one, so rows end up
            // verticalSpacing apart.
            if (position < spanCount) outRect.top = verticalSpacing
            outRect.bottom = verticalSpacing
        } else {
            // Without edges, spanCount 3 and spacing 30 give 0/20, 10/10 and 20/0, so the outer
            // edges get 0 and each inner gap is 30.
            outRect.left = column * horizontalSpacing / spanCount
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount
            // The first row sits flush with the top; each later row gets a top gap.
            if (position >= spanCount) outRect.top = verticalSpacing
        }
    }
}
