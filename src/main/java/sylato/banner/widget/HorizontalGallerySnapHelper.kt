package sylato.banner.widget

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps a horizontal gallery so that an item's start edge rests leftRevealWidth pixels from the
 * list's start, leaving that much of the previous item in view.
 */
class HorizontalGallerySnapHelper : LinearSnapHelper() {
    private var mLeftRevealWidth = 0

    fun setLeftRevealWidth(leftRevealWidth: Int) {
        mLeftRevealWidth = leftRevealWidth
    }

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray {
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            out[0] = layoutManager.getDecoratedLeft(targetView) - layoutManager.paddingLeft - mLeftRevealWidth
        }
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        val lm = layoutManager as? LinearLayoutManager ?: return super.findSnapView(layoutManager)
        val first = lm.findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) return null
        // At the end of the list the last item is the snap target, so it can be reached.
        if (lm.findLastCompletelyVisibleItemPosition() == lm.itemCount - 1) {
            return lm.findViewByPosition(lm.itemCount - 1)
        }
        val firstView = lm.findViewByPosition(first) ?: return null
        val anchor = lm.paddingLeft + mLeftRevealWidth
        // The item whose right edge is still past half its width from the anchor wins.
        return if (lm.getDecoratedRight(firstView) - anchor >= firstView.width / 2) firstView
        else lm.findViewByPosition(first + 1)
    }
}
