/*
 * On each scroll of the view it listens to, hides the target as INVISIBLE, keeping its space,
 * unless the target is fully visible.
 */
package com.sylato.rmt.main

import android.view.View
import com.sylato.rmt.subscription.user.isFullyVisible

class ScrollChangeListener(private val target: View) : View.OnScrollChangeListener{

    override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        target.visibility = if (!target.isFullyVisible()) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
    }

}
