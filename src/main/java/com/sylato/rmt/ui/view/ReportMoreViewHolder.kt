/*
 * Shows a "more" row in a list only when the bound Bundle holds a valid URL under
 * "s_more_api_url"; otherwise it hides the text, icon and spacer. On click, it records the row's
 * current adapter position in the params. It then posts a new Bundle to the LiveEventBus channel
 * named by "s_item_event_receiver_id_key". That Bundle carries the ClickOfReportMore event name
 * plus all params. Without a receiver id, the click does nothing.
 */
package com.sylato.rmt.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.databinding.ItemMoreLayoutBinding
import com.sylato.rmt.extensions.logDebug
import com.sylato.rmt.report.ReportEvent
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

class ReportMoreViewHolder(parent: ViewGroup) : ViewBindingViewHolder<ItemMoreLayoutBinding>(
    ItemMoreLayoutBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
    )
) {
    override fun onBind(params: Bundle) {
        params.getString("s_more_api_url")?.takeIf {
            URLUtil.isValidUrl(it)
        }?.let {
            binding.text.visibility=View.VISIBLE
            binding.icon.visibility=View.VISIBLE
            binding.space.visibility=View.VISIBLE
            itemView.run {
                setOnClickListener {
                    params.getString("s_item_event_receiver_id_key")
                        ?.run {
                            val event = ReportEvent.ClickOfReportMore
                            // This writes into the bound params Bundle itself, so the position is
                            // taken at click time rather than bind time.
                            params.putInt("i_item_position", adapterPosition)
                            // Inside run, this is the receiver id string, used as the bus channel
                            // key.
                            val observable = LiveEventBus.get<Any>(this)
                            // The event name goes under the event class's name, followed by the item params
                            val bundle = Bundle()
                            // The key is the event class's simple name, and receivers read the
                            // event name from it.
                            bundle.putString(ReportEvent::class.simpleName, event.name)
                            bundle.putAll(params)
                            logDebug(msg = "ViewEventExtension -> postEvent key: " + ReportEvent::class.simpleName + " - value: " + event.name)
                            logDebug(msg = "ViewEventExtension -> to receiverUi identity " + this + " ")
                            observable.post(bundle)
                        }
                }
            }
        } ?: run {
            // With no valid URL, all three parts of the row are hidden.
            binding.text.visibility=View.GONE
            binding.icon.visibility=View.GONE
            binding.space.visibility=View.GONE
        }
    }
}
