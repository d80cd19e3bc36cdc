/*
 * Binds an article row that shows one image and an optional tag strip. The data comes from keyed
 * entries in the row's Bundle. The first thumbnail's URL is loaded into the image. A click
 * listener posts a bundle carrying the click event and the row's params to the LiveEventBus
 * channel named by the receiver id. The tag strip is shown only when the tag list has entries.
 */
package com.sylato.rmt.ui.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.databinding.ItemArticleBannerPicBinding
import com.sylato.rmt.extensions.loadArticleImage
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.report.ReportEvent
import com.sylato.rmt.repository.TagInfoModel
import com.sylato.rmt.repository.ThumbnailPicModel

class ArticleBannerPicViewHolder(
    parent: ViewGroup,
) : ViewBindingViewHolder<ItemArticleBannerPicBinding>(
    ItemArticleBannerPicBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
) {

    override fun onBind(params: Bundle) {
        // Only the first thumbnail is used. When the list is missing or empty, or its URL is null,
        // no load call is made.
        val image = params.getParcelableArrayList<ThumbnailPicModel>("pal_article_thumbnail_pics_model")
            ?.getOrNull(0)
        image?.url?.let { url ->
            loadArticleImage(binding.normalArticleOnePicImage1, url)
        }
        // Each bind replaces the listener. The receiver id and position are read when the click
        // happens, not when the row is bound.
        itemView.setOnClickListener {
            // Posts the click event, with the item's data, to the receiver registered for this item
            val receiverId = params.getString("s_item_event_receiver_id_key") ?: return@setOnClickListener
            val event = ReportEvent.ClickOfNewsItem
            // This writes the position into the bound params Bundle itself, so the same object
            // later holds the position of the latest click.
            params.putInt("i_item_position", position)
            val observable = LiveEventBus.get<Any>(receiverId)
            val bundle = Bundle()
            // The event name is stored first and putAll runs after it. A params entry with the
            // same key, "ReportEvent", would therefore overwrite the event name.
            bundle.putString(ReportEvent::class.simpleName, event.name)
            bundle.putAll(params)
            logVerbose(msg = "ViewEventExtension -> postEvent key: " + ReportEvent::class.simpleName + " - value: " + event.name)
            logVerbose(msg = "ViewEventExtension -> to receiverUi identity $receiverId ")
            // The bundle goes to the LiveEventBus channel named by receiverId, so only observers
            // of that id receive it.
            observable.post(bundle)
        }
        binding.apply {
            // The strip is shown with a new ImageTagsAdapter when the tag list has entries. It is
            // hidden when the list is missing or empty.
            normalArticleTag.apply {
                (params.getParcelableArrayList<TagInfoModel>("pal_article_tag_info_model")
                    ?.takeIf { list -> list.isNotEmpty() })?.also {
                    visibility = View.VISIBLE
                    adapter = ImageTagsAdapter(it)
                } ?: kotlin.run {
                    visibility = View.GONE
                }
            }
        }
    }
}
