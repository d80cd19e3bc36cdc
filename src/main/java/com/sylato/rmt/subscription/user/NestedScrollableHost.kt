/*
 * A FrameLayout that wraps one scrollable child inside a ViewPager2 and, on each touch, decides
 * whether its ancestors may intercept, so that both the child and the pager can scroll. On each
 * intercept pass it takes the orientation of the nearest ViewPager2 ancestor and does nothing when
 * the child cannot scroll either way along it. ACTION_DOWN records the touch point and blocks
 * ancestor interception. ACTION_MOVE, once past touch slop, weighs the drag on each axis and
 * either releases interception or keeps it blocked while the child can scroll that way. The last
 * touch point is written only on down, so move deltas are measured from the down point, and the
 * host itself never intercepts beyond the FrameLayout default.
 */
package com.sylato.rmt.subscription.user

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.ORIENTATION_HORIZONTAL
import androidx.viewpager2.widget.ViewPager2.ORIENTATION_VERTICAL
import com.sylato.rmt.extensions.logInfo
import kotlin.math.abs
import kotlin.math.sign

/**
 * A ViewPager Host to solve issues related to nested scrolling mechanism using ViewPager2.
 */
class NestedScrollableHost(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Touch slop in pixels, scaled for the screen density.
     */
    private var mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var mLastTouchX = 0f
    private var mLastTouchY = 0f

    /**
     * 检查给定方向和滚动偏移量（增量）是否可以继续滚动子视图。
     *
     * @param orientation 检查滚动的方向（垂直/水平）
     * @param delta 偏移(delta)
     * @return true 如果子视图可以滚动, false 否则
     */
    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // The sign is negated because dragging the finger one way scrolls the content the other
        // way: dx = +30 gives direction -1, which asks whether the child can scroll back toward
        // its start.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            // With no child, every direction reports false.
            ORIENTATION_HORIZONTAL -> getChild()?.canScrollHorizontally(direction) ?: false
            ORIENTATION_VERTICAL -> getChild()?.canScrollVertically(direction) ?: false
            else -> false
        }
    }

    /**
     * Event interception handling.
     */
    private fun handleInterceptTouchEvent(ev: MotionEvent) {
        val parentViewPager = getParentViewPager()
        // Without a ViewPager2 ancestor the event passes through untouched.
        val orientation = parentViewPager?.orientation ?:return

        // Early return 如果子视图不能在两个方向上滚动。
        if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) {
            return
        }

        if (ev.action == MotionEvent.ACTION_DOWN) {
            // 存储 down 事件的坐标以供后续使用
            mLastTouchX = ev.x
            mLastTouchY = ev.y
            // 不允许父视图(即 ViewPager2)拦截事件
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (ev.action == MotionEvent.ACTION_MOVE) {
            // 计算滑动的距离
            val dx = ev.x - mLastTouchX
            val dy = ev.y - mLastTouchY
            // 水平和垂直方向的缩放偏移量
            val isVpHorizontal = orientation == ORIENTATION_HORIZONTAL
            // Halving the drag along the pager's axis means it must exceed twice the slop and
            // twice the cross drag to count as along-axis. For a horizontal pager with slop 16, dx
            // 40 and dy 10: 20 > 16 passes the slop, and 10 > 20 is false, so the else branch
            // blocks interception only while the child can scroll for dx 40.
            val scaleDX = if (isVpHorizontal) .5f else 1f
            val scaleDY = if (isVpHorizontal) 1f else .5f
            val atSlope = abs(dx) * scaleDX > mTouchSlop || abs(dy) * scaleDY > mTouchSlop
            if (atSlope)
                // A move mostly across the pager's axis lets ancestors intercept again; a move
                // along it keeps them blocked only while the child can still scroll that way.
                if (isVpHorizontal ==
                    (abs(dy) * scaleDY > abs(dx) * scaleDX)
                ) {
                    logInfo("handleInterceptTouchEvent --- isVpHorizontal 1")
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    parent.requestDisallowInterceptTouchEvent(
                        canChildScroll(orientation, if (isVpHorizontal) dx else dy)
                    )
                }
        }
    }

    /**
     * Only the first child is checked for scrollability.
     */
    private fun getChild(): View? = if (childCount > 0) getChildAt(0) else null

    // 向上查找最近的 ViewPager2 父视图
    private fun getParentViewPager(): ViewPager2? {
        // Walks up from the direct parent and stops at the first ViewPager2, or at a parent that
        // is not a View.
        var view: View? = parent as? View
        while (view != null && view !is ViewPager2) {
            view = view.parent as? View
        }
        return view as? ViewPager2
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Only adjusts ancestor interception; the return value is the FrameLayout default.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        handleInterceptTouchEvent(ev)
        return super.onInterceptTouchEvent(ev)
    }

}
