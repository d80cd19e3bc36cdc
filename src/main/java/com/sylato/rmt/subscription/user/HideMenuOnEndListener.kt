/*
 * Finishes the slide-out, which includes a cancelled one because cancel also delivers end: it
 * hides the bar, restores the list's bottom padding, then calls the helper's quit-edit callback,
 * in that order.
 */
package com.sylato.rmt.subscription.user

import android.animation.Animator
import android.view.View
import com.sylato.rmt.databinding.LayoutEditSubscriptionMenusBinding

internal class HideMenuOnEndListener(
    private val binding: LayoutEditSubscriptionMenusBinding,
    private val helper: EditSubMenuHelper
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // 动画结束时，隐藏根View
        binding.root.visibility = View.GONE
        // 重置底部padding
        helper.updateListPadding(false)
        // 退出编辑模式
        helper.mDoQuitEdit()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
