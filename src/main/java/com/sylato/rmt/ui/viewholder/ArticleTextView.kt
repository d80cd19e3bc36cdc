/*
 * Row holder for a text-only article: it hands the content section's title, publishTime,
 * authorName and tags views, with no pictures, to one ArticleContentHolder, which gets the bundle
 * and the adapter position on each bind.
 */
package com.sylato.rmt.ui.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.sylato.rmt.databinding.ItemArticleTextBinding

/**
 * tag and image：纯文本
 */
class ArticleTextView(parent: ViewGroup) : ViewBindingViewHolder<ItemArticleTextBinding>(
    ItemArticleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) {
    private val contentHolder: ArticleContentHolder

    init {
        val container = itemView
        val titleTv = binding.content.title
        val summaryTv = binding.content.publishTime
        val bottomInfoTv = binding.content.authorName
        val tagsLayout = binding.content.tags
        contentHolder =
            ArticleContentHolder(container, titleTv, summaryTv, bottomInfoTv, tagsLayout)
    }

    override fun onBind(params: Bundle) {
        contentHolder.setData(params, bindingAdapterPosition)
    }
}
