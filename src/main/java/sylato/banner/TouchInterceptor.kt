/*
 * Settles touch conflicts between a scrollable view and an enclosing ViewPager2 by switching the
 * parent's permission to intercept. attach stores the target view and a callback that reports the
 * inner view's orientation. The host must then pass each touch event to onInterceptTouchEvent, and
 * call detach when done, after which events are ignored. On a press the parent is barred from
 * intercepting; on each move past the touch slop, the code either keeps that bar or releases the
 * gesture to the pager.
 */
package sylato.banner

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

@Suppress("unused")
class TouchInterceptor(context: Context) {

    private var targetView: View? = null
    private var callback: OrientationCallback?=null

    private var downX = 0f
    private var downY = 0f

    private var touchSlop = 0
    private var dragThreshold = 0

    private var lastX = 0f
    private var lastY = 0f

    companion object {
        fun log(msg: String) {
        }
    }

    init {
        val configuration = ViewConfiguration.get(context)
        configuration?.let {
            touchSlop = it.scaledTouchSlop
            // With a scaled slop of 8 px, dragThreshold is 24 px.
            dragThreshold = touchSlop * 3
        }
    }

    /**
     * Walks up from the target's parent, not the target itself. It stops at the first ViewPager2
     * ancestor, or returns null at the top of the tree.
     */
    private fun findViewPager(): ViewPager2? {
        var view = (targetView?.parent as? View)
        while (view !is ViewPager2) {
            view = (view?.parent as? View)
            if(view == null) break
        }
        return (view as? ViewPager2)
    }

    private fun resolveOrientation(): Int {
        return callback?.getScrollableViewOrientation() ?: ViewPager2.ORIENTATION_VERTICAL
    }

    fun attach(view: View?, callback: OrientationCallback) {
        targetView = view
        this.callback = callback
    }

    fun detach(){
        targetView = null
        callback = null
    }

    fun onInterceptTouchEvent(e: MotionEvent) {
        // With no ViewPager2 ancestor, or after detach, the whole event is ignored, including
        // ACTION_DOWN.
        val orientation = findViewPager()?.orientation ?: return
        log("handleInterceptTouchEvent@${hashCode()}: action=${e.action}")
        when (e.action) {
            // down 使 parent 禁止拦截
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                targetView?.parent?.requestDisallowInterceptTouchEvent(true)
            }
            // move 判断是否外层拦截touch事件，是否要拦截交给父布局处理
            MotionEvent.ACTION_MOVE -> {
                val dataX = e.x - downX
                val dataY = e.y - downY
                val horizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
                // Movement along the pager's own axis is halved before the slop gate. With a slop
                // of 8, a horizontal pager needs a dx of at least 17 to pass on dx alone.
                val scaledDx = abs(dataX) * (if (horizontal) 0.5f else 1.0f)
                val scaledDy = abs(dataY) * (if(horizontal) 1.0f else 0.5f)
                val flingD = sqrt(
                    abs(lastX - e.x).pow(2) + (abs(lastY-e.y)).pow(2)
                )
                lastX = e.x
                lastY = e.y
                log("handleInterceptTouchEvent@${hashCode()}: dx=$dataX, dy=$dataY, scaledDx=$scaledDx, scaledDy=$scaledDy, flingD=$flingD")
                val directFlag = resolveOrientation() == ViewPager2.ORIENTATION_HORIZONTAL
                // Example with slop 8, in a horizontal pager around a vertical list: dx 20 and dy
                // 6 give scaledDx 10, which passes the gate. If flingD is under 24 and |dy| 6 is
                // not over 8, the result is false, and the pager may take the horizontal swipe.
                val intercept = if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    // 快速滑动时拦截；否则按可滚动视图的方向判断该方向位移是否超过阈值
                    if (flingD > dragThreshold) {
                        log("handleInterceptTouchEvent@${hashCode()}: case2.4 Intercept")
                        true
                    } else if (directFlag && abs(dataX) > touchSlop) {
                        log("handleInterceptTouchEvent@${hashCode()}: case2.1 Intercept")
                        true
                    } else if (!directFlag && abs(dataY) > touchSlop) {
                        log("handleInterceptTouchEvent@${hashCode()}: case2.2 Intercept")
                        true
                    } else {
                        log("handleInterceptTouchEvent@${hashCode()}: case2.3 Intercept")
                        false
                    }
                } else {
                    log("handleInterceptTouchEvent@${hashCode()}: ignore")
                    // Below the slop, the bar set on ACTION_DOWN stays in place.
                    return
                }
                // The flag is passed as the disallow value: true keeps the parent from
                // intercepting, and false hands the gesture back.
                targetView?.parent?.requestDisallowInterceptTouchEvent(intercept)
            }
            else -> {}
        }
    }

    /**
     * Without a callback, resolveOrientation treats the inner view as vertical.
     */
    interface OrientationCallback {
        fun getScrollableViewOrientation(): Int
    }
}
