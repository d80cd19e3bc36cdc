/*
 * Animator listener that EditSubMenuHelper attaches to the bar's slide-out so the bar is visible
 * for the whole slide, even if it had been hidden before. Its end, cancel and repeat callbacks do
 * nothing.
 */
package com.sylato.rmt.subscription.user

import android.animation.Animator
import android.view.View
import com.sylato.rmt.databinding.LayoutEditSubscriptionMenusBinding

internal class ShowMenuListener(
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
