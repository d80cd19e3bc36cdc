/*
 * Binds one news-topic list item from a Bundle of article fields: the title, a relative time, an
 * optional tag strip and the first thumbnail. The click listener set in onBind posts a
 * ReportEvent.ClickOfNewsItem Bundle to the LiveEventBus channel named by the item's receiver id,
 * so whatever observes that id receives the click together with all of the item's fields.
 */
package com.sylato.rmt.ui.viewholder

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import com.sylato.rmt.databinding.ItemNewsTopicBinding
import com.sylato.rmt.extensions.formatTimeAgo
import com.sylato.rmt.extensions.loadArticleImage
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.report.ReportEvent
import com.sylato.rmt.repository.TagInfoModel
import com.sylato.rmt.repository.ThumbnailPicModel

class NewsTopicItemViewHolder(
    parent: ViewGroup,
    itemNewsTopicBinding: ItemNewsTopicBinding = ItemNewsTopicBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
    )
) : ViewBindingViewHolder<ItemNewsTopicBinding>(itemNewsTopicBinding) {

    override fun onBind(params: Bundle) {
        binding.title.text = params.getString("p_article_title")
        binding.date.text = formatTimeAgo(params.getString("p_article_datetime"))
        binding.flag.apply {
            // The tag strip gets its own adapter only for a non-empty tag list; a missing or empty
            // list hides it with GONE so it takes no space.
            params.getParcelableArrayList<TagInfoModel>("pal_article_tag_info_model")
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    visibility = View.VISIBLE
                    adapter = ImageTagsAdapter(it)
                }
                ?: let { visibility = View.GONE }
        }

        val pictures =
            params.getParcelableArrayList<ThumbnailPicModel>("pal_article_thumbnail_pics_model")
        // Only the first thumbnail is used, and with no pictures the URL passed is null; the last
        // argument reads the title set just above.
        loadArticleImage(
            binding.image,
            pictures?.getOrNull(0)?.url,
            binding.title.text.isNotEmpty()
        )

        itemView.setOnClickListener {
            val receiverId = params.getString("s_item_event_receiver_id_key") ?: return@setOnClickListener
            val event = ReportEvent.ClickOfNewsItem
            // The position is read when the click happens, not at bind time, and is written into
            // the bound params so putAll below carries it.
            params.putInt("i_item_position", adapterPosition)
            val observable: Observable<Any> = LiveEventBus.get<Any>(receiverId)
            // The event name is sent under the event class name, followed by the item params
            val bundle = Bundle()
            bundle.putString(ReportEvent::class.simpleName, event.name)
            // Because putAll runs second, a params entry whose key matches the event-name key
            // would replace it.
            bundle.putAll(params)
            logVerbose(msg = "ViewEventExtension -> postEvent key: ${ReportEvent::class.simpleName} - value: ${event.name}")
            logVerbose(msg = "ViewEventExtension -> to receiverUi identity $receiverId ")
            observable.post(bundle)
        }
    }
}
