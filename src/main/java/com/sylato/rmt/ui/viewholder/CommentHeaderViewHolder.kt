/*
 * Shows or hides the empty-comments icon in the comment list header from a single Bundle flag.
 */
package com.sylato.rmt.ui.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sylato.rmt.databinding.ItemCommentHeaderBinding

class CommentHeaderViewHolder(parent: ViewGroup) :
    ViewBindingViewHolder<ItemCommentHeaderBinding>(
        ItemCommentHeaderBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
    ) {
    override fun onBind(params: Bundle) {
        // The flag defaults to true, so a missing key shows the icon. False removes the icon from
        // the layout with GONE.
        binding.emptyIcon.visibility =
            if (params.getBoolean("b_comment_empty_key", true)) View.VISIBLE else View.GONE
    }

}
