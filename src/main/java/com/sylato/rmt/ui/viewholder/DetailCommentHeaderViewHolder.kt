/*
 * Drives the comment section header from the LoadState code in the bind Bundle, showing a spinner
 * while loading and an empty icon on error or when the list is empty.
 */
package com.sylato.rmt.ui.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sylato.rmt.databinding.ItemCommentHeaderBinding
import com.sylato.rmt.detail.LoadState
import com.sylato.rmt.extensions.logDebug

class DetailCommentHeaderViewHolder(
    parent: ViewGroup,
    binding: ItemCommentHeaderBinding =
        ItemCommentHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) :
    ViewBindingViewHolder<ItemCommentHeaderBinding>(binding) {
    override fun onBind(params: Bundle) {
        // The divider is hidden on every bind, whatever the state.
        binding.divider.visibility = View.GONE
        params.run {
            // A missing key gives -1, which is passed to LoadState.fromValue unchanged.
            val stateCode = getInt("i_comment_loading_state_key", -1)
            logDebug(msg = "DetailCommentHeaderViewHolder state:$stateCode ")
            when (LoadState.fromValue(stateCode)) {
                LoadState.Initializing -> {
                    binding.emptyIcon.visibility = View.GONE
                    binding.loading.visibility = View.VISIBLE
                }
                // Error and Empty look the same here: both show the empty icon and hide the
                // spinner.
                LoadState.Error, LoadState.Empty -> {
                    binding.emptyIcon.visibility = View.VISIBLE
                    binding.loading.visibility = View.GONE
                }
                LoadState.Complete -> {
                    binding.emptyIcon.visibility = View.GONE
                    binding.loading.visibility = View.GONE
                }
                else -> {
                    // Unmatched states only log, so the icon and spinner keep their previous
                    // visibility.
                    logDebug(msg = "DetailCommentHeaderViewHolder isn't support ")
                }
            }
        }
    }
}
