/*
 * Decides, for each touch event on an AppBaseWebView, whether dispatchTouchEvent returns true,
 * based on where the finger went down and which way it moves. Down records the start point and
 * looks up a page-supplied area under it. Moves compare the distance from that point with the
 * touch slop, check scrollability once an axis is chosen, and also return true inside an area that
 * disables scrolling on the move's axis. Any other action ends the gesture, and handleJsEvent
 * maintains the area set between gestures.
 */
package com.sylato.rmt.webkit

import android.view.MotionEvent
import android.view.ViewConfiguration

import com.sylato.rmt.extensions.logDebug

import kotlin.math.abs

/**
 * 处理WebView特殊区域触摸问题
 */
class WebTouchAreaDelegate(private val mView: AppBaseWebView) {

    enum class Action(val type: String) {
        ADD("add"), REMOVE("remove"), RESET("reset");

        companion object {
            /**
             * A null or unknown type string falls back to ADD.
             */
            fun valueOfType(type: String?): Action {
                return values().find { it.type == type } ?: ADD
            }
        }
    }

    /**
     * A hash set, so adding an equal area twice keeps one, and removal matches by the area type's
     * own equality.
     */
    private val mUntouchableAreas = hashSetOf<WebViewSpecialTouchArea>()

    /**
     * 当前不响应点击的区域
     */
    private var mCurrentUntouchableArea: WebViewSpecialTouchArea? = null

    private var mLastTouchX = 0f
    private var mLastTouchY = 0f

    /**
     * Read once at construction from the view's context, in pixels.
     */
    private val mTouchSlop: Int = ViewConfiguration.get(mView.context).scaledTouchSlop

    /**
     * 是否是水平滑动
     */
    private var isTouchMoveHorizontally = false
    private var isTouchMoveVertically = false
    /**
     * Once a move lands in a blocked area this stays true until the gesture ends, even if later
     * moves change axis.
     */
    private var isTouchMoveInUntouchableArea = false


    /**
     * Returns the first containing area in the set's iteration order, which a hash set does not
     * fix, so overlapping areas may yield either.
     */
    private fun getTouchSpecialArea(x: Int, y: Int): WebViewSpecialTouchArea? {
        mUntouchableAreas.forEach { area ->
            if (area.contains(x, y)) return area
        }
        return null
    }

    fun clearTouchableAreas() {
        mUntouchableAreas.clear()
    }

    /**
     * 返回是否拦截当前触摸事件
     */
    fun dispatchTouchEvent(event: MotionEvent): Boolean {
        logDebug(msg = "WebTouch: dispatchTouchEvent ${event.action}, x: ${event.x}, y: ${event.y}")
        var isIntercept = false
        when (event.actionMasked) {
            // Every down, including a second finger, returns true and restarts the start point;
            // event.x and event.y are the first pointer's coordinates.
            MotionEvent.ACTION_POINTER_DOWN,
            MotionEvent.ACTION_DOWN -> {
                /**
                 * 只记录手指按下的位置
                 */
                mLastTouchX = event.x
                mLastTouchY = event.y
                mCurrentUntouchableArea = getTouchSpecialArea(event.x.toInt(), event.y.toInt())
                isIntercept = true
            }
            MotionEvent.ACTION_MOVE -> {
                // Measured from the down point, not the previous move, since only a down sets
                // mLastTouchX and mLastTouchY.
                val disX = abs(mLastTouchX - event.x)
                val disY = abs(mLastTouchY - event.y)
                if (disX == 0f && disY == 0f) {
                    isIntercept = true
                } else {
                    //水平滑动
                    val isHorizontallyMove = disX > disY
                    logDebug(msg = "WebTouch: dispatchTouchEvent isHorizontallyMove=$isHorizontallyMove, disX=$disX, disY=$disY")

                    // 仅当两个方向都超过阈值且尚未开始滑动时才判断能否滚动
                    val isTouchMove = if (disX > mTouchSlop
                        && disY > mTouchSlop
                        && !isTouchMoveHorizontally
                        && !isTouchMoveVertically
                    ) {
                        // Example with slop 8: down at (100,200) and a move to (130,210) give disX
                        // 30 and disY 10, so the horizontal branch asks
                        // canScrollHorizontally(-30); a move to (130,205) leaves disY at 5 and
                        // goes straight to true. Equal distances take the vertical branch.
                        when {
                            isHorizontallyMove && disX > mTouchSlop -> {
                                // Start minus current, so a finger moving left gives a positive
                                // value, which canScrollHorizontally treats as scrolling toward
                                // the right.
                                val direction = (mLastTouchX - event.x).toInt()
                                val canScroll =
                                    mView.canScrollHorizontally(direction) || !mView.isOverScrolledHorizontally
                                logDebug(msg = "WebTouch: dispatchTouchEvent canScrollHorizontally=$canScroll direction[$direction]")
                                // A false result leaves the axis unlocked so later moves past slop
                                // check again; a true result locks it and later moves skip the
                                // check.
                                isTouchMoveHorizontally = canScroll
                                canScroll
                            }
                            !isHorizontallyMove && disY > mTouchSlop -> {
                                val direction = (mLastTouchY - event.y).toInt()
                                val canScroll =
                                    mView.canScrollVertically(direction) || !mView.isOverScrolledVertically
                                logDebug(msg = "WebTouch: dispatchTouchEvent canScrollVertically=$canScroll direction[$direction]")
                                isTouchMoveVertically = canScroll
                                canScroll
                            }
                            else -> false
                        }
                    } else {
                        // Below slop on either axis, or with an axis already locked, the move
                        // counts as a scroll.
                        true
                    }

                    val inArea = if (isTouchMoveInUntouchableArea) {
                        true
                    } else {
                        // With no area under the down point, areas never affect this gesture.
                        if (mCurrentUntouchableArea == null) {
                            false
                        } else {
                            // Uses the current move's dominant axis, so a gesture that starts on
                            // an allowed axis can still be caught if it turns.
                            val inArea = if (isHorizontallyMove) {
                                mCurrentUntouchableArea?.isDisableScrollHorizontally ?: false
                            } else {
                                mCurrentUntouchableArea?.isDisableScrollVertically ?: false
                            }
                            isTouchMoveInUntouchableArea = inArea
                            inArea
                        }
                    }
                    isIntercept = (isTouchMove || inArea)
                }
            }
            else -> {
                // Up, cancel, a second finger lifting and any other action reset the gesture
                // flags; the area found at down stays until the next down replaces it.
                isTouchMoveHorizontally = false
                isTouchMoveVertically = false
                isTouchMoveInUntouchableArea = false
                mLastTouchX = 0f
                mLastTouchY = 0f
            }
        }
        logDebug(msg = "WebTouch: dispatchTouchEvent ${event.action}, isIntercept=$isIntercept, isTouchMoveVertically=$isTouchMoveVertically")
        return isIntercept
    }

    /**
     * ADD and REMOVE ignore a null area, while RESET clears the set just as clearTouchableAreas
     * does.
     */
    fun handleJsEvent(area: WebViewSpecialTouchArea?, action: Action) {
        when (action) {
            Action.ADD -> {
                if (area != null) {
                    mUntouchableAreas.add(area)
                }
            }
            Action.REMOVE -> {
                if (area != null) {
                    mUntouchableAreas.remove(area)
                }
            }
            Action.RESET -> {
                mUntouchableAreas.clear()
            }
        }
        logDebug(msg = "WebTouch: $action $area")
    }

}
