/*
 * Keeps a RecyclerView drifting continuously by chaining short smooth scrolls. startSmoothScroll
 * registers a scroll listener and issues one smoothScrollBy of speed pixels. Once the listener has
 * counted that many pixels it issues the next scroll, so each scroll triggers its successor until
 * stopSmoothScroll removes the listener. When a lifecycle is given, resume and pause start and
 * stop the chain. They also add and remove an attach listener that does the same on window attach
 * and detach.
 */
package com.sylato.rmt.ui.view

import android.view.View
import android.view.animation.Interpolator
import androidx.core.view.ViewCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

class RecycleViewAutoScroller(
    private val recyclerView: BaseRecycleView,
    private val speed: Int,
    private val lifecycle: Lifecycle? = null
) {
    /**
     * Guards start and stop, so repeated calls neither add the listener twice nor try to remove it
     * when it is absent.
     */
    private var isScrolling = false
    /**
     * Identity interpolator, giving constant-speed motion within each step.
     */
    private val interpolator = Interpolator { it }

    private fun smoothScroll() {
        recyclerView.post {
            // Scrolling stops only when the list is both empty and detached. An empty but attached
            // list retries on the next frame until items arrive.
            if (recyclerView.childCount == 0) {
                if (!ViewCompat.isAttachedToWindow(recyclerView)) {
                    stopSmoothScroll()
                    return@post
                }
                ViewCompat.postOnAnimation(recyclerView) {
                    // Checks the flag again so that a stop made while waiting ends the retry loop.
                    if (isScrolling) smoothScroll()
                }
                return@post
            }

            // Scrolls by speed on both axes. RecyclerView drops the axis its layout cannot scroll,
            // so a one-way list moves on that axis alone.
            recyclerView.smoothScrollBy(speed, speed, interpolator)
        }
    }

    fun startSmoothScroll() {
        if (isScrolling) {
            return
        }

        isScrolling = true
        recyclerView.addOnScrollListener(mOnScrollListener)
        smoothScroll()
    }

    fun stopSmoothScroll() {
        if (!isScrolling) {
            return
        }

        isScrolling = false
        recyclerView.removeOnScrollListener(mOnScrollListener)
        recyclerView.stopScroll()
    }

    private val mOnScrollListener = object : RecyclerView.OnScrollListener() {
        private var mScrollDistance = 0
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // 如果标记为竖直方向滚动就累加dy,否则累加dx
            val scrollVertical = dx == 0
            // For example, with speed 10, callbacks of 4, 4 and 3 pixels reach 11. That resets the
            // count and starts the next step, and the extra pixel is not carried over.
            mScrollDistance += if (scrollVertical) dy else dx
            if (mScrollDistance >= speed) {
                mScrollDistance = 0
                smoothScroll() // 刷新一次滚动
            }
        }
    }

    private val mLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)

            startSmoothScroll()
            // The attach listener is registered only while resumed, so a detach and reattach
            // restarts scrolling only during that period.
            recyclerView.addOnAttachStateChangeListener(mOnAttachStateChangeListener)
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)

            recyclerView.removeOnAttachStateChangeListener(mOnAttachStateChangeListener)
            stopSmoothScroll()
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            // Unregisters itself so the destroyed lifecycle stops calling into this scroller.
            owner.lifecycle.removeObserver(this)
        }
    }

    private val mOnAttachStateChangeListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            startSmoothScroll()
        }

        override fun onViewDetachedFromWindow(v: View) {
            stopSmoothScroll()
        }
    }

    init {
        lifecycle?.addObserver(mLifecycleObserver)
    }
}
