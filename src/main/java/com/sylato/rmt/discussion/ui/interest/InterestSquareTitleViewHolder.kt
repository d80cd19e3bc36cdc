/*
 * Shows the square-section title row and toggles an empty-state tip below it, using a loading-tip
 * binding over the same root. onBind reads "b_is_empty_key", which defaults to false when absent.
 * If it is true, the tip is anchored under the title with a top margin and shown as empty;
 * otherwise the tip is hidden.
 */
package com.sylato.rmt.discussion.ui.interest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.sylato.rmt.databinding.LayoutLoadingTip2Binding
import com.sylato.rmt.discussion.R
import com.sylato.rmt.discussion.databinding.ItemDiscussionSquareTitleBinding
import com.sylato.rmt.subscription.user.hideLoadingTip
import com.sylato.rmt.subscription.user.setTopMargin
import com.sylato.rmt.subscription.user.setTopToBottom
import com.sylato.rmt.subscription.user.showEmptyTip
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

internal class InterestSquareTitleViewHolder(viewGroup: ViewGroup) :
    ViewBindingViewHolder<ItemDiscussionSquareTitleBinding>(
        binding = ItemDiscussionSquareTitleBinding
            .inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
    ) {
    /**
     * Binds the tip layout to this item's root, so the tip views must exist inside this item's
     * layout; generated bind throws when a required view is missing.
     */
    private val loadingTipBinding = LayoutLoadingTip2Binding.bind(binding.root)

    override fun onBind(params: Bundle) {
        val showEmpty = params.getBoolean("b_is_empty_key", false)
        loadingTipBinding?.also {
            if (showEmpty) {
                // The anchor and margin are reapplied on every empty bind before the tip is shown,
                // so a recycled holder always places the tip under the title.
                it.setTopToBottom(R.id.discussionSquareTitleTv)
                it.setTopMargin(R.dimen.empty_top_margin)
                it.showEmptyTip()
            } else {
                it.hideLoadingTip()
            }
        }
    }
}
