/*
 * Sets the gaps around each trader grid item. Items in the first and last columns get the outer
 * list margin on their outer side and half the spacing on their inner side; middle columns get
 * half the spacing on both sides. Vertical layouts take the column from position % spanCount,
 * horizontal ones from position / spanCount. spanCount is mutable so the owner can keep it equal
 * to its layout manager's span count.
 */
package com.sylato.rmt.home.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.R

class TraderItemDecoration(
    private val context: Context,
    private var spanCount: Int,
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int
) : RecyclerView.ItemDecoration() {

    private val horizontalMargin = context.resources.getDimensionPixelOffset(R.dimen.list_item_margin_horizontal)

    fun getSpanCount(): Int = spanCount

    fun setSpanCount(spanCount: Int) {
        this.spanCount = spanCount
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // GridLayoutManager is a LinearLayoutManager, so its orientation is read here; any other
        // layout manager is treated as vertical.
        val orientation = (parent.layoutManager as? LinearLayoutManager)?.orientation ?: RecyclerView.VERTICAL
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        if (orientation == RecyclerView.VERTICAL) {
            // Example with spanCount 3: positions 0, 1 and 2 fall in columns 0, 1 and 2, and
            // position 4 lands in column 1, getting half the spacing on each side.
            val columnIndex = childAdapterPosition % spanCount
            when (columnIndex) {
                0 -> {
                    outRect.left = horizontalMargin
                    outRect.right = if (spanCount == 1) horizontalMargin else horizontalSpacing / 2
                }
                // Branches match in order, so with spanCount 1 column 0 takes the first branch and
                // gets the margin on both sides.
                spanCount - 1 -> {
                    outRect.left = horizontalSpacing / 2
                    outRect.right = horizontalMargin
                }
                else -> {
                    outRect.left = horizontalSpacing / 2
                    outRect.right = horizontalSpacing / 2
                }
            }
            // Only items past the first row get top spacing, so the first row sits flush with the
            // list top.
            if (childAdapterPosition >= spanCount) {
                outRect.top = verticalSpacing
            }
        } else {
            // A horizontal grid fills each column from top to bottom first. With spanCount 2,
            // positions 4 and 5 are both in column 2.
            val columnIndex = childAdapterPosition / spanCount
            when (columnIndex) {
                0 -> {
                    outRect.left = horizontalMargin
                    outRect.right = horizontalSpacing / 2
                }
                (state.itemCount - 1) / spanCount -> {
                    outRect.left = horizontalSpacing / 2
                    outRect.right = horizontalMargin
                }
                else -> {
                    outRect.left = horizontalSpacing / 2
                    outRect.right = horizontalSpacing / 2
                }
            }
            // Items below the first row of each column get half the vertical spacing on top.
            if (childAdapterPosition % spanCount != 0) {
                outRect.top = verticalSpacing / 2
            }
        }
    }
}
