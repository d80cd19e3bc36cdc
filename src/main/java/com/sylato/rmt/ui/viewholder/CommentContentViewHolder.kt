/*
 * Binds a simple comment row: the author name, a circle-cropped avatar and the comment text, all
 * read from the bind Bundle.
 */
package com.sylato.rmt.ui.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.sylato.rmt.GlideWith
import com.sylato.rmt.databinding.ItemCommentViewBinding
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.repository.AuthorModel

class CommentContentViewHolder(parentView: ViewGroup) :
    ViewBindingViewHolder<ItemCommentViewBinding>(
        ItemCommentViewBinding.inflate(
            LayoutInflater.from(
                parentView.context
            ), parentView, false
        )
    ) {

    init {
        logVerbose("comment", "------> 2")
    }

    override fun onBind(params: Bundle) {

        logVerbose("comment", "------> CommentContentViewHolder bindItem")

        logVerbose("comment", "------> 3")
        // Without an author model the name and avatar are left as any earlier bind set them. A
        // null icon likewise skips the load.
        params.getParcelable<AuthorModel>("p_comment_author_key")?.let {
            binding.author.text = it.name
            it.icon?.let { icon ->
                GlideWith.with(itemView.context).load(icon)
                    .transform(CircleCrop()).into(binding.authorIcon)
            }
        }

        // A missing text key yields an empty string rather than null.
        binding.commentText.text = params.getString("s_comment_text_key", "")
    }
}
