/*
 * Binds an article row that has a large image above its text. ArticleContentHolder receives the
 * title, time, author, tags, a one-image list and the video duration view. Each bind passes the
 * Bundle and the holder's current adapter position to it.
 */
package com.sylato.rmt.ui.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import com.sylato.rmt.databinding.ItemArticleBigPicBottomTextBinding

class ArticleBigPicBottomTextViewHolder(parent: ViewGroup) : ViewBindingViewHolder<ItemArticleBigPicBottomTextBinding>(
    ItemArticleBigPicBottomTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)) {
    private val contentHolder = ArticleContentHolder(itemView,
        binding.content.title,
        binding.content.publishTime,
        binding.content.authorName,
        binding.content.tags,
        listOf(binding.image),
        binding.videoDuration)

    override fun onBind(params: Bundle) {
        // bindingAdapterPosition is the holder's position in its bound adapter at bind time.
        contentHolder.setData(params, bindingAdapterPosition)
    }
}
