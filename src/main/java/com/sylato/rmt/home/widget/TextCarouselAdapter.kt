/*
 * Shows a list of rolling news titles, each a tappable text. updateItems replaces the list and
 * sets the receiver id, and a tap posts ROLLING_NEWS_ITEM_CLICK with the item's params to that
 * id's LiveEventBus channel.
 */
package com.sylato.rmt.home.widget

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.databinding.ItemTextCarouselItemBinding
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.home.HomeEvent
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

class TextCarouselAdapter : RecyclerView.Adapter<TextCarouselAdapter.TextViewHolder>() {

    private val items = mutableListOf<Bundle>()
    /**
     * Null until updateItems; holders read it at tap time.
     */
    private var receiverId: String? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
        // Out-of-range positions pass null to bindNullable rather than throwing.
        holder.bindNullable(items.getOrNull(position))
    }

    /**
     * The receiver id is read from the adapter at tap time. Taps before the first updateItems
     * find null and are ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder =
        TextViewHolder(parent, receiverId)

    fun updateItems(receiverId: String, update: List<Bundle>) {
        // Set before the full rebind so that holders created by it capture the new id as their
        // fallback.
        this.receiverId = receiverId
        items.clear()
        items.addAll(update)
        notifyDataSetChanged()
    }

    class TextViewHolder(
        parent: ViewGroup,
        private val receiverId: String?,
        context: Context = parent.context
    ) : ViewBindingViewHolder<ItemTextCarouselItemBinding>(
        ItemTextCarouselItemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
    ) {
        override fun onBind(params: Bundle) = with(binding) {
            title.run {
                text = params.getString("s_rolling_news_title_key")
                // Only the title is clickable. Its listener is replaced on every bind, so it
                // carries the latest params.
                setOnClickListener {
                    onItemClick(params, it)
                }
            }
        }

        private fun onItemClick(params: Bundle, view: View) {
            // The bound adapter's current id wins over the one captured at creation; with neither,
            // the tap is dropped.
            val receiverId = (bindingAdapter as? TextCarouselAdapter)?.receiverId ?: receiverId ?: return
            val event = HomeEvent.ROLLING_NEWS_ITEM_CLICK
            val observable = LiveEventBus.get<Any>(receiverId)
            // The event name is stored under the event class name, followed by the item params
            val eventBundle = Bundle()
            eventBundle.putString(HomeEvent::class.simpleName, event.name)
            // Added after the event name, so an item key equal to the class simple name replaces
            // it.
            eventBundle.putAll(params)
            logInfo(msg = "ViewEventExtension -> postEvent key: ${HomeEvent::class.simpleName} - value: ${event.name}")
            logInfo(msg = "ViewEventExtension -> to receiverUi identity $receiverId ")
            observable.post(eventBundle)
        }
    }

}
