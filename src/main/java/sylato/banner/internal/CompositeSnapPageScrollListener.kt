/*
 * Passes page scroll and page selection events from a snap-helper-driven scroll listener to a list
 * of ViewPager2 page change callbacks, in the order the callbacks were registered.
 */
package sylato.banner.internal

import androidx.recyclerview.widget.SnapHelper
import androidx.viewpager2.widget.ViewPager2

internal class CompositeSnapPageScrollListener(
    snapHelper: SnapHelper
) : SnapHelperScrollListener(snapHelper) {

    private val callbacks: MutableList<ViewPager2.OnPageChangeCallback> = ArrayList()

    fun addOnPageChangeCallback(callback: ViewPager2.OnPageChangeCallback) {
        // Duplicates are not checked, so a callback added twice is called twice per event, and a
        // single remove drops only one of the copies.
        callbacks.add(callback)
    }

    fun removeOnPageChangeCallback(callback: ViewPager2.OnPageChangeCallback) {
        callbacks.remove(callback)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        for (callback in callbacks) {
            callback.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }
    }

    override fun onPageSelected(position: Int) {
        for (callback in callbacks) {
            callback.onPageSelected(position)
        }
    }

}
