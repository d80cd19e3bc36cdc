/*
 * Row holder for an article with text and one video picture. It builds one ArticleContentHolder
 * from the title, publishTime, authorName, tags and image views. At construction it sizes the
 * image once, using ArticleContentHolder's big-image width and a height derived from that width,
 * so every later bind reuses the same dimensions.
 */
package com.sylato.rmt.ui.viewholder

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import com.sylato.rmt.databinding.ItemVideoArticleBinding

/**
 * tag + text + video
 */
class ArticleVideoView(parent: ViewGroup) : ViewBindingViewHolder<ItemVideoArticleBinding>(
    ItemVideoArticleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) {

    private val contentHolder: ArticleContentHolder

    init {
        val container = itemView
        val titleTv = binding.title
        val publishTimeTv = binding.publishTime
        val bottomInfoTv = binding.authorName
        val footer = binding.tagsLayout
        val pics = listOf(binding.onePicImage)

        contentHolder = ArticleContentHolder(
            container,
            titleTv,
            publishTimeTv,
            bottomInfoTv,
            footer,
            pics
        )

        val onePicImage = binding.onePicImage
        val context = binding.onePicImage.context
        val bigImageWidth = ArticleContentHolder.getBigImageWidth(context)
        val bigImageHeight = ArticleContentHolder.getBigImageHeight(bigImageWidth)
        // The view has not been laid out yet at this point, so changing the layoutParams fields in
        // place takes effect at its first layout.
        onePicImage.layoutParams.width = bigImageWidth
        onePicImage.layoutParams.height = bigImageHeight
    }

    override fun onBind(params: Bundle) {
        contentHolder.setData(params, adapterPosition)
        params.getParcelableArrayList<Parcelable>("pal_article_thumbnail_pics_model")
    }
}
