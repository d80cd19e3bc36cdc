/*
 * Row holder for an article with three pictures and text below them. It passes the content
 * section's title, publishTime, authorName and tags views, plus image1, image2 and image3 in that
 * order, to one ArticleContentHolder built once per holder.
 */
package com.sylato.rmt.ui.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.sylato.rmt.databinding.ItemArticleThreePicBottomTextBinding

class ArticleThreePicBottomTextViewHolder(parent: ViewGroup) :
    ViewBindingViewHolder<ItemArticleThreePicBottomTextBinding>(
        ItemArticleThreePicBottomTextBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) {

    private val contentHolder: ArticleContentHolder

    init {
        val container = itemView
        val titleTv = binding.content.title
        val summaryTv = binding.content.publishTime
        val bottomInfoTv = binding.content.authorName
        val tagsLayout = binding.content.tags
        val pics = listOf(binding.image1, binding.image2, binding.image3)
        contentHolder =
            ArticleContentHolder(container, titleTv, summaryTv, bottomInfoTv, tagsLayout, pics)
    }

    override fun onBind(params: Bundle) {
        // Each bind forwards the whole bundle and the current position; the holder keeps no other
        // state.
        contentHolder.setData(params, bindingAdapterPosition)
    }
}
