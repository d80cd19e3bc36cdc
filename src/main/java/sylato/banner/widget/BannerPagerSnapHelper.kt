/*
 * Snaps like PagerSnapHelper but stops each target view short by a fixed offset on whichever axes
 * the layout manager scrolls.
 */
package sylato.banner.widget

import android.view.View
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

class BannerPagerSnapHelper : PagerSnapHelper() {
    private var mOffset = 0

    fun setOffset(offset: Int) {
        mOffset = offset
    }

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray? {
        // Example: a horizontal snap distance of 100 with offset 24 becomes 76; each scrollable
        // axis is reduced by the same offset.
        val result = super.calculateDistanceToFinalSnap(layoutManager, targetView) ?: intArrayOf()
        if (layoutManager.canScrollHorizontally()) result[0] -= mOffset
        if (layoutManager.canScrollVertically()) result[1] -= mOffset
        return result
    }
}
