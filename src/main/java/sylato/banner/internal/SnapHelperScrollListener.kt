package sylato.banner.internal

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Turns the scrolling of a paging RecyclerView into page events. The page in view is the one the
 * snap helper would snap to; it is selected once the list comes to rest.
 */
internal abstract class SnapHelperScrollListener(
    private val snapHelper: SnapHelper
) : RecyclerView.OnScrollListener() {

    var currentPosition: Int = 0
        private set

    abstract fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)

    abstract fun onPageSelected(position: Int)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        val firstView = layoutManager.findViewByPosition(first) ?: return
        val horizontal = layoutManager.orientation == RecyclerView.HORIZONTAL
        val size = if (horizontal) firstView.width else firstView.height
        val offsetPixels = if (horizontal) recyclerView.paddingLeft - firstView.left else recyclerView.paddingTop - firstView.top
        onPageScrolled(first, if (size > 0) offsetPixels.toFloat() / size else 0f, offsetPixels)
        // A jump without animation never leaves the idle state, so it selects here.
        if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) selectSnappedPage(recyclerView)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) selectSnappedPage(recyclerView)
    }

    private fun selectSnappedPage(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager ?: return
        val snapView = snapHelper.findSnapView(layoutManager) ?: return
        val position = layoutManager.getPosition(snapView)
        if (position != RecyclerView.NO_POSITION && position != currentPosition) {
            currentPosition = position
            onPageSelected(position)
        }
    }
}
