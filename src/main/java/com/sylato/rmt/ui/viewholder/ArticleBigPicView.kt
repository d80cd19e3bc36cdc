/*
 * Shows an article item with one large image. It inflates the item layout and hands the title,
 * time, author, tags, image and video duration views to an ArticleContentHolder, which fills them
 * on each bind.
 */
package com.sylato.rmt.ui.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.sylato.rmt.databinding.ItemArticleBigPicBinding

class ArticleBigPicView(parent: ViewGroup) :
    ViewBindingViewHolder<ItemArticleBigPicBinding>(
        ItemArticleBigPicBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) {

    private val contentHolder = ArticleContentHolder(
        itemView,
        binding.content.title,
        binding.content.publishTime,
        binding.content.authorName,
        binding.content.tags,
        listOf(binding.image),
        binding.videoDuration
    )

    override fun onBind(params: Bundle) {
        // The adapter position is passed on so the holder can add it to the click report.
        contentHolder.setData(params, bindingAdapterPosition)
    }
}
