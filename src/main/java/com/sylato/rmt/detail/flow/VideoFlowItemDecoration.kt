package com.sylato.rmt.detail.flow

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Even gaps around the two columns of the video flow: a full gap at the outer edges, half a gap
 * on each side between the columns, and a gap under every item.
 */
class VideoFlowItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val gap = (4 * view.resources.displayMetrics.density).toInt()
        val lp = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams ?: return
        if (lp.isFullSpan) return
        outRect.left = if (lp.spanIndex == 0) gap else gap / 2
        outRect.right = if (lp.spanIndex == 0) gap / 2 else gap
        outRect.bottom = gap
    }
}
