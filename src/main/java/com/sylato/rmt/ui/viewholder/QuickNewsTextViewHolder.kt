/*
 * Shows one quick-news headline in a text view and, on tap, posts a ReportEvent.ClickOfBannerItem
 * Bundle carrying the headline's fields to the LiveEventBus channel for its receiver id. Both
 * quick-news adapters use it for every item.
 */
package com.sylato.rmt.ui.viewholder

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import com.sylato.rmt.databinding.ItemQuickNewsTextBinding
import com.sylato.rmt.extensions.getReceiverId
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.report.ReportEvent

class QuickNewsTextViewHolder(
    parent: ViewGroup,
    context: Context = parent.context
) : ViewBindingViewHolder<ItemQuickNewsTextBinding>(
    ItemQuickNewsTextBinding.inflate(LayoutInflater.from(context), parent, false)
) {

    override fun onBind(params: Bundle) {
        binding.textView.apply {
            text = params.getString("p_article_title")
            setOnClickListener {
                // The receiver id comes from the getReceiverId extension, and with none the tap is
                // ignored.
                val receiverId = params.getReceiverId() ?: return@setOnClickListener
                val event = ReportEvent.ClickOfBannerItem
                val observable: Observable<Any> = LiveEventBus.get<Any>(receiverId)
                // The event name is sent under the event class name, followed by the item params
                val bundle = Bundle()
                // Unlike the news item holders, this one adds no item position to the posted
                // Bundle.
                bundle.putString(ReportEvent::class.simpleName, event.name)
                bundle.putAll(params)
                logVerbose(msg = "ViewEventExtension -> postEvent key: ${ReportEvent::class.simpleName} - value: ${event.name}")
                logVerbose(msg = "ViewEventExtension -> to receiverUi identity $receiverId ")
                observable.post(bundle)
            }
        }
    }
}
