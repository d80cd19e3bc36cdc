/*
 * Implements the banner pager on a plain RecyclerView with a LinearLayoutManager, which is
 * horizontal by default. A BannerPagerSnapHelper is attached to it, and a
 * CompositeSnapPageScrollListener turns scrolls into page change callbacks and tracks the current
 * position. Adapters are wrapped in MarginsWrapperAdapter so that full-size items are resized to
 * the space left after padding and margins. setPagePadding stores the padding, swaps in a matching
 * item decoration and passes an offset to the snap helper. Page jumps are posted to the
 * RecyclerView and clamped to the adapter's range.
 */
package sylato.banner.internal

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import sylato.banner.adapter.WrapperAdapter
import sylato.banner.widget.BannerPagerSnapHelper
import sylato.banner.widget.HorizontalRvItemDecoration
import kotlin.math.max
import kotlin.math.min

internal class RecyclerViewBannerImpl(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BannerPager {

    /**
     * Milliseconds per inch for vertical smooth scrolls. It starts at 25 and is replaced by the
     * width in pixels on each onSizeChanged, so a banner 1080 px wide then uses 1080.
     */
    private var smoothScrollSpeed: Float
    private val layoutManager: LinearLayoutManager
    private val snapHelper: BannerPagerSnapHelper
    private val scrollListener: CompositeSnapPageScrollListener
    private val recyclerView: RecyclerView
    /**
     * Only assigned for non-null adapters, so after setAdapter(null) it still refers to the last
     * wrapper.
     */
    private var marginsAdapter: MarginsWrapperAdapter<*>? = null
    private var paddingStart = 0
    private var paddingEnd = 0
    private var pageMargin = 0
    private var userInputEnabled: Boolean = true

    init {
        smoothScrollSpeed = 25f
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        snapHelper = BannerPagerSnapHelper()
        scrollListener = CompositeSnapPageScrollListener(snapHelper)

        val rv = RecyclerViewImpl(context)
        rv.layoutManager = layoutManager
        rv.overScrollMode = View.OVER_SCROLL_NEVER
        rv.setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING)
        // a failure while attaching the snap helper is ignored
        runCatching {
            // SnapHelper.attachToRecyclerView throws if a fling listener is already set, so the
            // listener is cleared first.
            rv.onFlingListener = null
            snapHelper.attachToRecyclerView(rv)
        }
        rv.addOnScrollListener(scrollListener)
        recyclerView = rv
    }

    inner class RecyclerViewImpl(context: Context) : RecyclerView(context) {
        /**
         * With input disabled, both touch methods return false without calling super, so the
         * RecyclerView neither intercepts nor handles the gesture.
         */
        override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
            return isUserInputEnabled && super.onInterceptTouchEvent(e)
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(e: MotionEvent): Boolean {
            return isUserInputEnabled && super.onTouchEvent(e)
        }
    }

    /**
     * Wraps the caller's adapter. For items whose size along the scroll axis is MATCH_PARENT, it
     * fixes that size to the RecyclerView size minus both paddings and two page margins; for
     * example, width 1080, paddings 40 and 40 and margin 10 give 1080 - 40 - 40 - 20 = 980.
     */
    inner class MarginsWrapperAdapter<VH : RecyclerView.ViewHolder>(adapter: RecyclerView.Adapter<VH>,
                                                                     private val parent: RecyclerViewBannerImpl
    ) : WrapperAdapter<VH>(adapter) {

        private inner class MarginsLayoutListener(
            private val holder: RecyclerView.ViewHolder,
            private val adapter: MarginsWrapperAdapter<*>,
            private val impl: RecyclerViewBannerImpl
        ) : View.OnLayoutChangeListener {

            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                // Removed on its first callback, so the resize runs once, after the parent has
                // been laid out and its measured size is known.
                v.removeOnLayoutChangeListener(this)
                val layoutParams = holder.itemView.layoutParams
                if (layoutParams != null) {
                    if (adapter.parent.orientation == RecyclerView.HORIZONTAL) {
                        if (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                            layoutParams.width =
                                impl.recyclerView.measuredWidth - impl.paddingStart - impl.paddingEnd - impl.pageMargin * 2
                        }
                    } else {
                        if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                            layoutParams.height =
                                impl.recyclerView.measuredHeight - impl.paddingStart - impl.paddingEnd - impl.pageMargin * 2
                        }
                    }
                    holder.itemView.layoutParams = layoutParams
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val holder = super.onCreateViewHolder(parent, viewType)
            // The measured size is only current when the parent has been laid out and has no
            // pending layout; otherwise the resize waits for the parent's next layout change.
            if (ViewCompat.isLaidOut(parent) && !parent.isLayoutRequested) {
                val layoutParams = holder.itemView.layoutParams
                if (layoutParams != null) {
                    if (this.parent.orientation == RecyclerView.HORIZONTAL) {
                        if (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                            layoutParams.width =
                                recyclerView.measuredWidth - paddingStart - paddingEnd - pageMargin * 2
                        }
                    } else {
                        if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                            layoutParams.height =
                                recyclerView.measuredHeight - paddingStart - paddingEnd - pageMargin * 2
                        }
                    }
                    holder.itemView.layoutParams = layoutParams
                }
            } else {
                parent.addOnLayoutChangeListener(MarginsLayoutListener(holder, this, this@RecyclerViewBannerImpl))
            }
            return holder
        }
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        // Posting defers the scroll to a later message on the view's thread, so it runs after the
        // current call returns.
        recyclerView.post { scrollToPage(this, item, smoothScroll) }
    }

    override val currentItem: Int get() = scrollListener.currentPosition

    override val orientation: Int
        get() = layoutManager.orientation

    override val view: View get() = recyclerView

    override fun onSizeChanged(width: Int, height: Int) {
        smoothScrollSpeed = width.toFloat()
    }

    override fun registerPageChangeCallback(callback: ViewPager2.OnPageChangeCallback) {
        scrollListener.addOnPageChangeCallback(callback)
    }

    override fun unregisterPageChangeCallback(callback: ViewPager2.OnPageChangeCallback) {
        scrollListener.removeOnPageChangeCallback(callback)
    }

    override fun setPagePadding(paddingStart: Int, paddingEnd: Int, pageMargin: Int) {
        this.paddingStart = paddingStart
        this.paddingEnd = paddingEnd
        this.pageMargin = pageMargin
        // Only index 0 is removed, so repeated calls replace the first decoration instead of
        // stacking a new one each time.
        if (recyclerView.itemDecorationCount > 0) {
            recyclerView.removeItemDecorationAt(0)
        }
        recyclerView.addItemDecoration(HorizontalRvItemDecoration(paddingStart, pageMargin))
        marginsAdapter?.notifyDataSetChanged()
        // For example, paddings 40 and 20 with margin 10 give an offset of 40 - 20 + 20 = 40.
        snapHelper.setOffset(paddingStart - paddingEnd + 2 * pageMargin)
    }

    override fun <VH : RecyclerView.ViewHolder> setAdapter(adapter: RecyclerView.Adapter<VH>?) {
        val delegate = if (adapter == null) null else MarginsWrapperAdapter(adapter, this)
        if (delegate != null) {
            marginsAdapter = delegate
        }
        recyclerView.adapter = delegate
    }

    override fun setOrientation(orientation: Int) {
        layoutManager.orientation = orientation
    }

    override fun setUserInputEnabled(enabled: Boolean) {
        userInputEnabled = enabled
    }

    val isUserInputEnabled: Boolean
        get() = userInputEnabled

    companion object {
        private fun scrollToPage(impl: RecyclerViewBannerImpl, item: Int, smoothScroll: Boolean) {
            // A missing or empty adapter makes this a no-op, which also keeps itemCount - 1 from
            // being -1 below.
            val adapter = impl.recyclerView.adapter?.takeIf { it.itemCount != 0 } ?: return
            // Clamps into 0..itemCount-1: with 5 items, 7 becomes 4 and -3 becomes 0.
            val validItem = min(max(item, 0), adapter.itemCount - 1)
            if (!smoothScroll) {
                impl.recyclerView.scrollToPosition(validItem)
                return
            }
            var isSmoothScrollCalled = false
            // only vertical banners use the speed-controlled scroller
            if (impl.orientation == LinearLayoutManager.VERTICAL) {
                val scroller: RecyclerView.SmoothScroller = BannerSmoothScroller(
                    impl.recyclerView.context, impl.smoothScrollSpeed
                )
                scroller.targetPosition = validItem
                impl.layoutManager.startSmoothScroll(scroller)
                isSmoothScrollCalled = true
            }
            // Reached only for horizontal banners, which use RecyclerView's default smooth scroll
            // speed.
            if (!isSmoothScrollCalled) {
                impl.recyclerView.smoothScrollToPosition(validItem)
            }
        }
    }
}
