/*
 * Shows an article item with one thumbnail through an ArticleContentHolder, in the same way as the
 * big picture item. It also hides the image view when the bind data has no thumbnails.
 */
package com.sylato.rmt.ui.viewholder

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.sylato.rmt.databinding.ItemArticleOnePicBinding

class ArticleOnePicView(parent: ViewGroup) :
    ViewBindingViewHolder<ItemArticleOnePicBinding>(
        ItemArticleOnePicBinding.inflate(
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
        contentHolder.setData(params, bindingAdapterPosition)
        val picsModel = params.getParcelableArrayList<Parcelable>("pal_article_thumbnail_pics_model")
        // A null or empty thumbnail list hides the image, and setting isVisible to false makes it
        // GONE so the layout drops its space.
        binding.image.isVisible = picsModel?.isNotEmpty() == true
    }
}
