/*
 * Reports the first and last visible adapter positions of a RecyclerView each time scrolling comes
 * to rest, and on demand. attach registers it as a scroll listener and, optionally, as a lifecycle
 * observer. On ON_DESTROY it unregisters both and drops the view reference, which stops further
 * reports. Reports are posted to the view, so they run after layout.
 */
package com.sylato.rmt.ui.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.common.FlexibleLayoutManager

class RvItemsExposureDetector constructor(
    private val onItemsExposure: (startIndex: Int, endIndex: Int) -> Unit
) : RecyclerView.OnScrollListener(), LifecycleObserver {
    private var mRecyclerView: RecyclerView? = null
    /**
     * The lifecycle owner is optional; without one, the scroll listener stays registered until
     * something else removes it.
     */
    fun attach(recyclerView: RecyclerView, lifecycleOwner: LifecycleOwner? = null) {
        mRecyclerView = recyclerView.apply {
            addOnScrollListener(this@RvItemsExposureDetector)
        }
        lifecycleOwner?.lifecycle?.addObserver(this)
    }

    /**
     * Clearing the reference here also makes any report that is already posted do nothing when it
     * runs.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(lifecycleOwner: LifecycleOwner) {
        mRecyclerView?.let {
            it.removeOnScrollListener(this)
            mRecyclerView = null
        }
        lifecycleOwner.lifecycle.removeObserver(this)
    }

    /**
     * Reports fire only on idle, not on every scroll frame, so a fling yields one report.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            performStat()
        }
    }

    /**
     * 上报上屏数据
     */
    fun performStat(delay: Long = 0): Boolean? {
        // Returns null when not attached, otherwise the result of postDelayed. A delay of 0 still
        // defers the report to the view's message queue.
        return mRecyclerView?.postDelayed({
            // The field is read again at run time because onDestroy may have cleared it during the
            // delay.
            mRecyclerView?.let { rv ->
                rv.layoutManager?.let { layoutManager ->
                    if (layoutManager.itemCount == 0) {
                        return@postDelayed
                    }
                    // Wraps whichever layout manager is set so the first and last visible
                    // positions can be read the same way for any of them.
                    val helper = FlexibleLayoutManager(layoutManager)
                    val lastVisiblePosition = helper.findLastVisibleItemPosition()
                    val firstVisiblePosition = helper.findFirstVisibleItemPosition()
                    onItemsExposure(
                        firstVisiblePosition,
                        lastVisiblePosition
                    )
                }
            }
        }, delay)
    }
}
