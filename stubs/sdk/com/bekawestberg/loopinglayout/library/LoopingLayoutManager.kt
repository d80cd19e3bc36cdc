// Stand-in for com.bekawestberg.loopinglayout LoopingLayoutManager (not served): a linear layout that wraps around the adapter's items without end.
package com.bekawestberg.loopinglayout.library

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Unlike the library class, this stub has no scrollToPosition, so such calls reach the base
 * LayoutManager and do nothing.
 */
class LoopingLayoutManager(
    context: Context,
    private val orientation: Int,
    private val reverseLayout: Boolean
) : RecyclerView.LayoutManager() {

    /** Adapter index of the first laid-out view and the start edge of that view. */
    private var anchorIndex = 0
    private var anchorOffset = 0

    private val horizontal get() = orientation == RecyclerView.HORIZONTAL

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )

    override fun canScrollHorizontally() = horizontal

    override fun canScrollVertically() = !horizontal

    override fun isAutoMeasureEnabled() = true

    private fun space() = if (horizontal) width - paddingRight else height - paddingBottom

    private fun startEdge() = if (horizontal) paddingLeft else paddingTop

    private fun size(view: View) =
        if (horizontal) getDecoratedMeasuredWidth(view) else getDecoratedMeasuredHeight(view)

    private fun start(view: View) = if (horizontal) getDecoratedLeft(view) else getDecoratedTop(view)

    private fun end(view: View) = if (horizontal) getDecoratedRight(view) else getDecoratedBottom(view)

    private fun wrap(index: Int): Int {
        val count = itemCount
        return ((index % count) + count) % count
    }

    private fun layoutAt(view: View, startPos: Int) {
        measureChildWithMargins(view, 0, 0)
        val s = size(view)
        if (horizontal) {
            layoutDecoratedWithMargins(view, startPos, paddingTop, startPos + s,
                paddingTop + getDecoratedMeasuredHeight(view))
        } else {
            layoutDecoratedWithMargins(view, paddingLeft, startPos,
                paddingLeft + getDecoratedMeasuredWidth(view), startPos + s)
        }
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (itemCount == 0) {
            removeAndRecycleAllViews(recycler)
            anchorIndex = 0
            anchorOffset = 0
            return
        }
        if (childCount > 0) {
            getChildAt(0)?.let { first ->
                anchorIndex = getPosition(first)
                anchorOffset = start(first) - startEdge()
            }
        }
        anchorIndex = wrap(anchorIndex)
        detachAndScrapAttachedViews(recycler)
        var pos = startEdge() + anchorOffset
        var index = anchorIndex
        var laid = 0
        // One round of the items at most when they don't fill the space.
        while (pos < space() && laid < itemCount) {
            val view = recycler.getViewForPosition(wrap(index))
            addView(view)
            layoutAt(view, pos)
            pos += size(view)
            index++
            laid++
        }
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State) =
        scrollBy(dx, recycler)

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State) =
        scrollBy(dy, recycler)

    private fun scrollBy(delta: Int, recycler: RecyclerView.Recycler): Int {
        if (childCount == 0 || delta == 0) return 0
        // The reverseLayout flag only flips the scroll direction here; items are still laid out
        // from the start edge, whereas the library class lays them out from the end.
        val d = if (reverseLayout) -delta else delta
        if (d > 0) {
            // Fill after the last view until the scrolled-in part is covered.
            while (true) {
                val last = getChildAt(childCount - 1) ?: break
                if (end(last) - d >= space()) break
                val view = recycler.getViewForPosition(wrap(getPosition(last) + 1))
                addView(view)
                layoutAt(view, end(last))
            }
        } else {
            while (true) {
                val first = getChildAt(0) ?: break
                if (start(first) - d <= startEdge()) break
                val view = recycler.getViewForPosition(wrap(getPosition(first) - 1))
                addView(view, 0)
                measureChildWithMargins(view, 0, 0)
                layoutAt(view, start(first) - size(view))
            }
        }
        if (horizontal) offsetChildrenHorizontal(-d) else offsetChildrenVertical(-d)
        // Recycle what has left the visible area.
        for (i in childCount - 1 downTo 0) {
            val child = getChildAt(i) ?: continue
            if (end(child) < startEdge() || start(child) > space()) {
                removeAndRecycleView(child, recycler)
            }
        }
        return delta
    }
}
