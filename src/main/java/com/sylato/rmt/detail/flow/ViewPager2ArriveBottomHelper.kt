/*
 * Calls a callback whenever ViewPager2 selects one of its last three pages, and removes its page
 * callback when the hosting ComponentActivity is destroyed.
 */
package com.sylato.rmt.detail.flow

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager2.widget.ViewPager2

class ViewPager2ArriveBottomHelper(
    mTarget: ViewPager2,
    private val mArriveToBottom: () -> Unit
) : LifecycleObserver {

    private val viewPager: ViewPager2 = mTarget

    private val bottomScrollListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Without an adapter the item count counts as 0
            val resetPosition = (viewPager.adapter?.itemCount ?: 0) - position - 1
            // Pages left after the selected one: 10 items at position 7 gives 2 and fires, while
            // position 6 gives 3 and does not. Selecting another page in range fires again.
            if (resetPosition <= 2) {
                mArriveToBottom.invoke()
            }
        }
    }

    init {
        // Only a ComponentActivity context gets lifecycle cleanup; with any other context the page
        // callback stays registered until onDestroy is called by hand.
        val currentLifecycleOwner = mTarget.context as? ComponentActivity
        currentLifecycleOwner?.lifecycle?.addObserver(this)
        mTarget.registerOnPageChangeCallback(bottomScrollListener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        viewPager.unregisterOnPageChangeCallback(bottomScrollListener)
        val currentLifecycleOwner = viewPager.context as? ComponentActivity
        currentLifecycleOwner?.lifecycle?.removeObserver(this)
    }
}
