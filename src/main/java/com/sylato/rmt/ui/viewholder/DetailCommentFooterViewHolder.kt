/*
 * Drives the load-next footer of the comment list. It reads a LoadState code from the bind Bundle
 * and switches between a spinner and a tip text for the error and no-more states.
 */
package com.sylato.rmt.ui.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ItemLoadNextFooterBinding
import com.sylato.rmt.detail.LoadState
import com.sylato.rmt.extensions.logDebug

/**
 * mNoMoreTipsRes lets a caller replace the default no-more tip string; the error tip is fixed.
 */
class DetailCommentFooterViewHolder(
    parent: ViewGroup,
    binding: ItemLoadNextFooterBinding =
        ItemLoadNextFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false),
    private val mNoMoreTipsRes: Int = R.string.next_footer_no_more_tip
) :
    ViewBindingViewHolder<ItemLoadNextFooterBinding>(binding) {

    override fun onBind(params: Bundle) {
        params.run {
            // A missing key gives -1, which goes through LoadState.fromValue like any other code.
            val stateCode = getInt("b_comment_loading_next_state_key", -1)
            logDebug(msg = "DetailCommentFooterViewHolder state:$stateCode ")
            when (LoadState.fromValue(stateCode)) {
                LoadState.Initializing -> {
                    binding.noMoreText.visibility = View.GONE
                    binding.loading.visibility = View.VISIBLE
                }
                LoadState.Error -> {
                    binding.noMoreText.visibility = View.VISIBLE
                    binding.noMoreText.setText(R.string.next_footer_error_tip)
                    binding.loading.visibility = View.GONE
                }
                LoadState.NoMore -> {
                    binding.noMoreText.visibility = View.VISIBLE
                    binding.noMoreText.setText(mNoMoreTipsRes)
                    binding.loading.visibility = View.GONE
                }
                LoadState.Complete -> {
                    binding.noMoreText.visibility = View.GONE
                    binding.loading.visibility = View.GONE
                }
                else -> {
                    // Unmatched states only log, so the spinner and text keep whatever visibility
                    // an earlier bind gave them.
                    logDebug(msg = "DetailCommentFooterViewHolder isn't support ")
                }
            }
        }
    }
}
