/*
 * Adapts a single ViewPager2 to the BannerPager interface, handing orientation, adapter,
 * callbacks, input and page changes straight to that pager. The pager is set up once at
 * construction: children are not clipped, two offscreen pages are kept, and its inner RecyclerView
 * loses overscroll glow and scroll bars. A CompositePageTransformer is installed in init and kept
 * for the object's life. setPagePadding swaps only the margin transformer inside it and then sets
 * the pager's padding. Page jumps from setCurrentItem run later, from the view's message queue.
 */
package sylato.banner.internal

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

/**
 * Wraps one ViewPager2 behind BannerPager. All paging, adapter and transform calls go to this
 * single inner pager.
 */
internal class ViewPager2BannerImpl(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BannerPager {

    private val viewPager = ViewPager2(context, attrs, defStyleAttr).apply {
        clipChildren = false
        offscreenPageLimit = 2
        // 调整内部 RecyclerView 的行为
        findRecyclerView(this)?.apply {
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = false
        }
    }

    private val compositeTransformer = CompositePageTransformer()
    private var currentTransformer: ViewPager2.PageTransformer? = null

    /**
     * Initializers and init blocks run in source order, so this must stay below both properties it
     * uses.
     */
    init {
        viewPager.setPageTransformer(compositeTransformer)
    }

    /**
     * Scans only the pager's direct children and returns the first RecyclerView, or null, in which
     * case the tweaks above are skipped.
     */
    private fun findRecyclerView(vp2: ViewPager2): RecyclerView? {
        return (0 until vp2.childCount)
            .map { vp2.getChildAt(it) }
            .firstNotNullOfOrNull { it as? RecyclerView }
    }

    override val orientation: Int
        get() = viewPager.orientation

    override fun setOrientation(orientation: Int) {
        viewPager.orientation = orientation
    }

    override val view: View get() = viewPager

    override fun <VH : RecyclerView.ViewHolder> setAdapter(adapter: RecyclerView.Adapter<VH>?) {
        viewPager.adapter = adapter
    }

    override fun registerPageChangeCallback(callback: ViewPager2.OnPageChangeCallback) {
        viewPager.registerOnPageChangeCallback(callback)
    }

    override fun unregisterPageChangeCallback(callback: ViewPager2.OnPageChangeCallback) {
        viewPager.unregisterOnPageChangeCallback(callback)
    }

    override fun setUserInputEnabled(enabled: Boolean) {
        viewPager.isUserInputEnabled = enabled
    }

    /**
     * Posting defers the jump until the view's queue runs, so reading currentItem right after this
     * call still returns the old page.
     */
    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        // 通过 post 在主线程中执行
        viewPager.post {
            viewPager.setCurrentItem(
                item,
                smoothScroll
            )
        }
    }

    override val currentItem: Int get() = viewPager.currentItem

    override fun onSizeChanged(w: Int, h: Int) {
    }

    /**
     * The old margin transformer is removed before the new one is inserted at index 0, so after
     * each call exactly one margin transformer is in the composite; requestTransform then
     * reapplies the transforms to the pages already shown.
     */
    override fun setPagePadding(padding: Int, peek: Int, pageMargin: Int) {
        // 移除之前的边距变换
        currentTransformer?.let {
            compositeTransformer.removeTransformer(it)
        }

        // 添加新的边距变换
        MarginPageTransformer(pageMargin).apply {
            currentTransformer = this
            compositeTransformer.addTransformer(this, 0)
        }

        viewPager.requestTransform()

        // Example: padding 20, peek 30, pageMargin 10 in horizontal mode gives left 30 and right
        // 40; turning clipToPadding off lets neighbouring pages draw inside that padding.
        when (viewPager.orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> {
                viewPager.setPadding(padding + pageMargin, 0, peek + pageMargin, 0)
            }

            ViewPager2.ORIENTATION_VERTICAL -> {
                viewPager.setPadding(0, padding + pageMargin, 0, peek + pageMargin)
            }
        }
        viewPager.clipToPadding = false
    }
}
