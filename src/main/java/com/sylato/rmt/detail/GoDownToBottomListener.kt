/*
 * Calls the supplied callback whenever the RecyclerView's scroll state changes while the adapter's
 * final item is on screen. The companion reduces each supported layout manager to a single
 * last-visible index, with -1 meaning none or unsupported. Both bottom and item-type checks build
 * on that index, and the listener itself only uses the bottom check.
 */
package com.sylato.rmt.detail

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
[GoDownToBottomListener], invokes [alreadyArriveBottom] when the scroll state changes while the last item is visible
 */
internal class GoDownToBottomListener(private val alreadyArriveBottom: () -> Unit) : RecyclerView.OnScrollListener() {

    companion object {
        /**
         * A staggered grid reports one last visible position per span, so the largest is taken:
         * spans showing 4, 7 and 6 give 7. Any other layout manager, or none, gives -1.
         */
        fun lastVisibleItemPosition(recyclerView: RecyclerView): Int {
            val layoutManager = recyclerView.layoutManager
            return when (layoutManager) {
                is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
                is GridLayoutManager -> layoutManager.findLastVisibleItemPosition()
                is StaggeredGridLayoutManager -> layoutManager.findLastVisibleItemPositions(
                    IntArray(layoutManager.spanCount)
                ).maxOrNull() ?: -1
                else -> -1
            }
        }

        internal fun isAtBottom(recyclerView: RecyclerView): Boolean {
            val lastVisibleItemPosition = lastVisibleItemPosition(recyclerView)
            (recyclerView.adapter ?: return false).run itemCount@{
                if (lastVisibleItemPosition <= -1) return false
                if (this.itemCount == 0) return false
                // With 10 items the bottom is reached only when position 9 is visible. A missing
                // adapter, an empty adapter or a -1 position never counts as the bottom.
                return this.itemCount - 1 == lastVisibleItemPosition
            }
        }

        /**
         * Returns true when the view type at the last visible position is one of the given types.
         * Passing no types, or having no adapter or no visible position, gives false.
         */
        fun isLastItemOfType(recyclerView: RecyclerView, vararg itemTypes: Int): Boolean {
            val lastVisibleItemPosition = lastVisibleItemPosition(recyclerView)
            if (lastVisibleItemPosition <= -1) return false
            (recyclerView.adapter ?: return false).run adapter@{
                return itemTypes.contains(getItemViewType(lastVisibleItemPosition))
            }
        }
    }

    /**
     * This runs on every state change, such as dragging, settling and idle, so the callback can
     * fire several times in one gesture while the list stays at the bottom.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (isAtBottom(recyclerView = recyclerView)) {
            alreadyArriveBottom()
        }
    }
}
