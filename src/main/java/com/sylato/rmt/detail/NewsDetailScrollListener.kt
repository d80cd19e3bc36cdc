/*
 * On each scroll-state change, checks whether the last fully visible row has a comment-area view
 * type and, if so, runs the callback; vertical deltas are summed separately. The check lives in
 * the companion so callers can run it without a listener.
 */
package com.sylato.rmt.detail

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.extensions.logInfo

/**
 * 新闻详情页滚动监听器
 */
class NewsDetailScrollListener(
    private val onScrollToCommentArea: (() -> Unit)
) : RecyclerView.OnScrollListener() {

    /**
     * Sum of the dy values from onScrolled: scrolling down 30 then up 10 leaves 20.
     */
    var scrolledDistance = 0

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        val layoutManager = recyclerView.layoutManager
        val linearLayoutManager = layoutManager as? LinearLayoutManager ?: return

        logInfo("onScrollStateChanged articleCommentInput  newState:$newState ")
        // Runs on every state change, so one gesture can fire the callback several times.
        val shouldScrollToCommentArea = shouldScrollToCommentArea(recyclerView, linearLayoutManager)
        if (shouldScrollToCommentArea) {
            onScrollToCommentArea()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        scrolledDistance += dy
        logInfo("onScrolled articleCommentInput  dy:$dy ")
    }

    companion object {
        fun shouldScrollToCommentArea(
            recyclerView: RecyclerView,
            layoutManager: LinearLayoutManager? = null
        ): Boolean {
            // Without a passed manager, a missing or non-linear one makes the cast throw, which is
            // caught here and returns false.
            val linearLayoutManager = layoutManager
                ?: runCatching { recyclerView.layoutManager as LinearLayoutManager }.getOrNull()
                ?: return false

            // Holds the last completely visible position.
            val firstVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition()
            // View types of the comment area items
            val commentViewTypes = arrayListOf(103, 104, 106)
            // A missing holder, or a view type outside the list, gives false.
            return recyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition)
                ?.takeIf { it.itemViewType in commentViewTypes }
                ?.let {
                    logInfo("judgeOnScrollToCommentArea in onScrollToCommentArea invoke")
                    true
                } ?: false
        }

    }

}
