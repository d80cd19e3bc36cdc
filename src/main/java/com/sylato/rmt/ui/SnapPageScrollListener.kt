package com.sylato.rmt.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Page events for a horizontally paging RecyclerView: the first visible item is the page, its
 * scrolled-off part the offset; a page is selected when the list comes to rest on a new one.
 */
abstract class SnapPageScrollListener : RecyclerView.OnScrollListener() {

    private var selected = RecyclerView.NO_POSITION

    abstract fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)

    abstract fun onPageSelected(position: Int)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val position = lm.findFirstVisibleItemPosition()
        if (position == RecyclerView.NO_POSITION) return
        val view = lm.findViewByPosition(position) ?: return
        val width = view.width
        val offsetPixels = -view.left
        onPageScrolled(position, if (width > 0) offsetPixels.toFloat() / width else 0f, offsetPixels)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val position = lm.findFirstCompletelyVisibleItemPosition()
        if (position != RecyclerView.NO_POSITION && position != selected) {
            selected = position
            onPageSelected(position)
        }
    }
}
