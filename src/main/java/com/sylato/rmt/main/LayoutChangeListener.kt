/*
 * Runs a one-time check on a tab view's first layout: it removes itself so later layouts do
 * nothing, hides the view unless it is fully visible, then lets ScrollChangeListener repeat the
 * check while the tab layout scrolls.
 */
package com.sylato.rmt.main

import android.view.View
import com.sylato.rmt.databinding.FragmentViewpagerBinding
import com.sylato.rmt.subscription.user.isFullyVisible
import com.sylato.rmt.subscription.user.setScrollListener

class LayoutChangeListener(private val binding: FragmentViewpagerBinding) : View.OnLayoutChangeListener {

    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        v.removeOnLayoutChangeListener(this)
        v.visibility = if (!v.isFullyVisible()) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
        binding.childTabLayout.setScrollListener(ScrollChangeListener(v))
    }
}
