/*
 * Animator listener attached to the bar's slide-in. The bar is created GONE, so this start
 * callback is what first reveals it before it slides up. Its end, cancel and repeat callbacks do
 * nothing.
 */
package com.sylato.rmt.subscription.user

import android.animation.Animator
import android.view.View
import com.sylato.rmt.databinding.LayoutEditSubscriptionMenusBinding

internal class ShowMenuOnStartListener(
    private val binding: LayoutEditSubscriptionMenusBinding
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        // 动画开始时，把根View显示出来
        binding.root.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
