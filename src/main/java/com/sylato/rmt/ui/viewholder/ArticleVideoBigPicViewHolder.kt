/*
 * Row holder for a video item with one large picture. The title, authorName, tagsLayout, image and
 * videoDuration views, with no summary view, go to an ArticleContentHolder. Each bind also sets a
 * click listener that posts a ReportEvent bundle on LiveEventBus. The bus key comes from the bound
 * bundle, and the owner should set parentPosition so the outer item's position is reported.
 */
package com.sylato.rmt.ui.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.databinding.ItemArticleVideoBigPicBinding
import com.sylato.rmt.extensions.logDebug
import com.sylato.rmt.report.ReportEvent

class ArticleVideoBigPicViewHolder(parent: ViewGroup) :
    ViewBindingViewHolder<ItemArticleVideoBigPicBinding>(
        ItemArticleVideoBigPicBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) {

    private val contentHolder: ArticleContentHolder
    /**
     * Stays -1 unless the owning code assigns it; the click reports it as the outer item position.
     */
    internal var parentPosition = -1

    init {
        val container = itemView
        val titleTv = binding.title
        val bottomInfoTv = binding.authorName
        val footer = binding.tagsLayout
        val pics = listOf(binding.onePicImage)
        val watchFrequencyView = binding.videoDuration
        contentHolder = ArticleContentHolder(
            container,
            titleTv,
            null,
            bottomInfoTv,
            footer,
            pics,
            watchFrequencyView
        )
    }

    override fun onBind(params: Bundle) {
        contentHolder.setData(params, bindingAdapterPosition)
        itemView.setOnClickListener {
            // With no receiver id in the bundle, the click does nothing.
            val id = params.getString("s_item_event_receiver_id_key") ?: return@setOnClickListener
            val reportEvent = ReportEvent.ClickOfBannerItem
            val eventParams = Bundle().apply {
                putAll(params)
                // Both positions are read when the click happens, so they show the holder's
                // position at that moment rather than at bind time.
                putInt("i_article_gallery_item_position", bindingAdapterPosition)
                putInt("i_article_item_position_key", parentPosition)
            }
            // the event name is stored under the event class name, followed by the params
            val event = Bundle().apply {
                putString(ReportEvent::class.simpleName, reportEvent.name)
                putAll(eventParams)
            }
            logDebug(msg = "ViewEventExtension -> postEvent key: " + ReportEvent::class.simpleName + " - value: " + reportEvent.name)
            logDebug(msg = "ViewEventExtension -> to receiverUi identity $id ")
            LiveEventBus.get<Any>(id).post(event)
        }
    }
}
