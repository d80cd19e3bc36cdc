// Stand-in for dkzwm SmoothRefreshLayout (not served): pull down at the top to refresh, pull up at the bottom to load more.
package me.dkzwm.widget.srl

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

open class SmoothRefreshLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnRefreshListener {
        fun onRefreshing()
        fun onLoadingMore()
    }

    fun interface IOffsetCalculator {
        fun calculate(status: Int, currentPos: Int, offset: Float): Float
    }

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var listener: OnRefreshListener? = null
    private var calculator: IOffsetCalculator? = null
    private var headerView: View? = null
    private var footerView: View? = null
    private var ratioToKeepHeader = 1f
    private var ratioOfHeaderToRefresh = 1.1f
    private var disableLoadMore = true
    private var disablePerformRefresh = false
    private var pinContent = false
    private var downY = 0f
    private var status = STATUS_NONE
    private var working = false

    fun setOnRefreshListener(listener: OnRefreshListener?) { this.listener = listener }
    fun setIndicatorOffsetCalculator(calculator: IOffsetCalculator?) { this.calculator = calculator }
    /**
     * The ratio is stored but never read in this stub; in dkzwm SmoothRefreshLayout it sets how
     * much of the header stays shown while refreshing.
     */
    fun setRatioToKeepHeader(ratio: Float) { ratioToKeepHeader = ratio }
    fun setRatioOfHeaderToRefresh(ratio: Float) { ratioOfHeaderToRefresh = ratio }
    fun setDisableLoadMore(disable: Boolean) { disableLoadMore = disable }
    fun setDisablePerformRefresh(disable: Boolean) { disablePerformRefresh = disable }
    fun setEnablePinContentView(pin: Boolean) { pinContent = pin }

    fun setHeaderView(view: View) { headerView = replaceIndicator(headerView, view) }
    fun setFooterView(view: View) { footerView = replaceIndicator(footerView, view) }

    private fun replaceIndicator(old: View?, view: View): View {
        old?.let { removeView(it) }
        view.visibility = View.GONE
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        return view
    }

    private fun content(): View? = (0 until childCount).map { getChildAt(it) }
        .firstOrNull { it !== headerView && it !== footerView }

    /** Starts a refresh as if the header had been pulled far enough. */
    fun autoRefresh() {
        if (working || disablePerformRefresh) return
        startWork(STATUS_HEADER)
    }

    /** Ends the running refresh or load-more and puts the content back. */
    fun refreshComplete() {
        working = false
        status = STATUS_NONE
        headerView?.visibility = View.GONE
        footerView?.visibility = View.GONE
        content()?.translationY = 0f
    }

    private fun startWork(moving: Int) {
        working = true
        status = moving
        if (moving == STATUS_HEADER) {
            headerView?.visibility = View.VISIBLE
            listener?.onRefreshing()
        } else {
            footerView?.visibility = View.VISIBLE
            listener?.onLoadingMore()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (working) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = ev.y
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.y - downY
                val child = content() ?: return false
                if (abs(dy) > touchSlop) {
                    status = when {
                        dy > 0 && !disablePerformRefresh && !child.canScrollVertically(-1) -> STATUS_HEADER
                        dy < 0 && !disableLoadMore && !child.canScrollVertically(1) -> STATUS_FOOTER
                        else -> STATUS_NONE
                    }
                    return status != STATUS_NONE
                }
            }
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (status == STATUS_NONE || working) return super.onTouchEvent(event)
        val dy = event.y - downY
        // Here the trigger distance is 15% of this layout's height times the ratio, and the header
        // itself never moves; the library measures this ratio against the header's height.
        val threshold = height * 0.15f * ratioOfHeaderToRefresh
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> if (!pinContent) {
                content()?.translationY = calculator?.calculate(0, height, dy) ?: dy
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (event.actionMasked == MotionEvent.ACTION_UP && abs(dy) >= threshold) {
                    content()?.translationY = 0f
                    startWork(status)
                } else {
                    refreshComplete()
                }
            }
        }
        return true
    }

    companion object {
        private const val STATUS_NONE = 0
        private const val STATUS_HEADER = 1
        private const val STATUS_FOOTER = 2
    }
}
