/*
 * Binds a video-album news item from a Bundle: the title, the first thumbnail and a description
 * line. A click posts the same ClickOfNewsItem event as the topic item, with the item's fields and
 * its current position, to the LiveEventBus channel keyed by the receiver id.
 */
package com.sylato.rmt.ui.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import com.sylato.rmt.databinding.ItemNewsVideoAlbumBinding
import com.sylato.rmt.extensions.loadArticleImage
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.report.ReportEvent
import com.sylato.rmt.repository.ThumbnailPicModel

class NewsVideoAlbumItemViewHolder(
    parent: ViewGroup,
    binding: ItemNewsVideoAlbumBinding = ItemNewsVideoAlbumBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
    )
) : ViewBindingViewHolder<ItemNewsVideoAlbumBinding>(binding) {

    override fun onBind(params: Bundle) {
        binding.title.text = params.getString("p_article_title")
        val pictures =
            params.getParcelableArrayList<ThumbnailPicModel>("pal_article_thumbnail_pics_model")
        // With a missing or empty thumbnail list, getOrNull yields null, so the loader gets a null
        // URL instead of an exception.
        loadArticleImage(
            binding.image,
            pictures?.getOrNull(0)?.url,
            binding.title.text.isNotEmpty()
        )
        binding.describe.text = params.getString("s_news_video_album_desc_text_key")

        itemView.setOnClickListener {
            // Without a receiver id in the params there is no channel to post to, so the click
            // does nothing.
            val receiverId = params.getString("s_item_event_receiver_id_key") ?: return@setOnClickListener
            val event = ReportEvent.ClickOfNewsItem
            // bindingAdapterPosition is this item's position within its own adapter, read at click
            // time.
            params.putInt("i_item_position", bindingAdapterPosition)
            val observable: Observable<Any> = LiveEventBus.get<Any>(receiverId)
            // The event name is sent under the event class name, followed by the item params
            val bundle = Bundle()
            bundle.putString(ReportEvent::class.simpleName, event.name)
            bundle.putAll(params)
            logVerbose(msg = "ViewEventExtension -> postEvent key: ${ReportEvent::class.simpleName} - value: ${event.name}")
            logVerbose(msg = "ViewEventExtension -> to receiverUi identity $receiverId ")
            observable.post(bundle)
        }
    }
}
