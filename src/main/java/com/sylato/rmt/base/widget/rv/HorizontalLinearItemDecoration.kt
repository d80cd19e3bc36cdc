/*
 * Spaces the items of a horizontal RecyclerView with half the spacing on each inner side and
 * separate outer gaps at both ends.
 */
package com.sylato.rmt.base.widget.rv

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HorizontalLinearItemDecoration(
    private val spacing: Int,
    private val firstSpacing: Int,
    private val lastSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // This is the last adapter index, e.g. 4 for five items, and it is 0 when there is no
        // adapter.
        val itemCount = parent.adapter?.let {
            it.itemCount - 1
        } ?: 0
        val pos = parent.getChildAdapterPosition(view)
        outRect.right = if (pos == itemCount) lastSpacing else spacing/2
        outRect.left = if (pos == 0) firstSpacing else spacing/2
    }

}
