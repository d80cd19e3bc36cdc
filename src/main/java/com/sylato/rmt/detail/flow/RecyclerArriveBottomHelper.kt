/*
 * Calls a bottom-reached callback from scrolling, through a GoDownToBottomListener added at
 * construction, and from scheduleBottomCheck, which runs a delayed, debounced check. When the
 * view's context is a ComponentActivity, the helper observes that activity's lifecycle and tears
 * itself down on ON_DESTROY. Otherwise onDestroy must be called by hand.
 */
package com.sylato.rmt.detail.flow

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.detail.GoDownToBottomListener

class RecyclerArriveBottomHelper(
    private val mTarget: RecyclerView,
    private val mArriveToBottom: () -> Unit,
    private val ids: IntArray? = null
) : LifecycleObserver {
    private var scrollListener: GoDownToBottomListener? = null

    init {
        scrollListener = GoDownToBottomListener(mArriveToBottom)
        cancelPendingCheck()
        mTarget.addOnScrollListener(scrollListener!!)

        val activity = mTarget.context as? ComponentActivity
        activity?.lifecycle?.addObserver(this)
    }

    private var checkRunnable: Runnable? = null


    private fun notifyIfAtBottom(helper: RecyclerArriveBottomHelper) {
        // With ids given, the test is whether the last item has one of those view types; without
        // them, it is a plain at-bottom check.
        val forceVertical =
            ids?.let { GoDownToBottomListener.isLastItemOfType(helper.mTarget, *it) } ?: GoDownToBottomListener.isAtBottom(
                helper.mTarget
            )
        if (forceVertical) {
            helper.mArriveToBottom()
        }
    }

    private fun cancelPendingCheck() {
        checkRunnable?.let {
            this.mTarget.removeCallbacks(it)
            checkRunnable = null
        }
    }

    fun scheduleBottomCheck() {
        // One Runnable is reused, so removing it before posting cancels any earlier pending check.
        // For example, three calls 100 ms apart give one check, 500 ms after the last call.
        val runnable = checkRunnable ?: Runnable {
            notifyIfAtBottom(this)
        }.also { checkRunnable = it }
        mTarget.removeCallbacks(runnable)
        mTarget.postDelayed(runnable, 500)
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        cancelPendingCheck()
        scrollListener?.let {
            mTarget.removeOnScrollListener(it)
        }

        val activity = mTarget.context as? ComponentActivity
        activity?.lifecycle?.removeObserver(this)
    }
}
