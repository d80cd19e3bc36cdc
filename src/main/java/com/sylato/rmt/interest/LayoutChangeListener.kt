/*
 * A one-shot layout listener. After the observed view's first layout it detaches itself and moves
 * the target view's start margin to the observed view's right edge, keeping the other margins. A
 * target without margin layout params is left unchanged.
 */
package com.sylato.rmt.interest

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateMarginsRelative

class LayoutChangeListener(private val targetView: View):View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Removing first makes the listener fire only once, even if later layouts change the
        // view's bounds.
        view.removeOnLayoutChangeListener(this)
        (targetView.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
            // The right edge is in the parent's coordinates. For example, a right of 120 px gives
            // the target a start margin of 120.
            val endX = view.right
            val topY = topMargin
            val endMargin = marginEnd
            val bottomY = bottomMargin
            updateMarginsRelative(start = endX, top = topY, end = endMargin, bottom = bottomY)
        }
    }
}
