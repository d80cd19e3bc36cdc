/*
 * Shows a titled, horizontally scrolling grid of trader items with a scroll indicator and an
 * optional "more" button. Init wires the adapter, item decoration and grid layout manager to the
 * list once. Each onBind sets the title and the "more" button, then chooses one or two rows from
 * the item count. It gives that count to both the decoration and the layout manager before handing
 * the items to the adapter. Pressing "more" posts MMS_MORE_CLICK with the row's params to the
 * receiver id's event channel.
 */
package com.sylato.rmt.home.widget

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ItemMssBinding
import com.sylato.rmt.extensions.getReceiverId
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.home.HomeEvent
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

class TraderListViewHolder(
    parent: ViewGroup,
    context: Context = parent.context
) : ViewBindingViewHolder<ItemMssBinding>(
    ItemMssBinding.inflate(LayoutInflater.from(context), parent, false)
) {

    private val adapter = MSSItemAdapter()

    /**
     * The span count starts at 1, and the layout manager below is built from this same value, so
     * the two agree before the first bind.
     */
    private val decoration = TraderItemDecoration(
        context,
        1,
        context.resources.getDimensionPixelOffset(R.dimen.trader_item_horizontal_spacing),
        context.resources.getDimensionPixelOffset(R.dimen.trader_item_vertical_spacing)
    )

    /**
     * Orientation is horizontal, so spans are rows and the list scrolls sideways through columns.
     */
    private val layoutManager = GridLayoutManager(context, decoration.getSpanCount(), RecyclerView.HORIZONTAL, false)

    init {
        binding.mssListView.run {
            adapter = this@TraderListViewHolder.adapter
            addItemDecoration(decoration)
            layoutManager = this@TraderListViewHolder.layoutManager
        }
        binding.mssIndicator.apply {
            visibility = View.VISIBLE
            attachRecyclerView(binding.mssListView)
        }
    }

    override fun onBind(params: Bundle) {
        binding.mssTitle.text = params.getString("s_mss_columns_title_key")
        binding.mssMore.run {
            visibility = if (params.getBoolean("b_more_ui_visible_key")) View.VISIBLE else View.GONE
            // The listener is replaced on each bind and captures this bind's params.
            setOnClickListener {
                onMoreClick(params, it)
            }
        }
        binding.mssListView.run {
            // These returns leave onBind after the title and "more" button are updated, with the
            // list hidden so that no previous items show.
            visibility = View.GONE
            val mssArray = params.getParcelableArrayList<Bundle>("pa_mss_columns_array_key") ?: return
            val receiverIdentity = params.getReceiverId() ?: return

            // Up to 8 items fit in one row, and 9 or more use two: 8 items give 1 and 9 give 2.
            val spanCount = if (mssArray.size <= 8) 1 else 2
            // The decoration and the layout manager must hold the same count, or the decoration's
            // position / spanCount column math would not match the columns actually laid out.
            decoration.setSpanCount(spanCount)
            this@TraderListViewHolder.layoutManager.spanCount = spanCount
            this@TraderListViewHolder.adapter.updateItems(receiverIdentity, mssArray)
            visibility = View.VISIBLE
        }
    }

    companion object {

        private fun onMoreClick(params: Bundle, v: View) {
            // Without a receiver id the click does nothing. Otherwise the event name is put under
            // "HomeEvent" and then every key of the row's params is copied in after it.
            params.getReceiverId()?.let { identity ->
                val event = HomeEvent.MMS_MORE_CLICK
                val observable = LiveEventBus.get<Any>(identity)
                val eventParams = Bundle()
                eventParams.putString(HomeEvent::class.simpleName, event.name)
                eventParams.putAll(params)
                logVerbose(msg = "ViewEventExtension -> postEvent key: ${HomeEvent::class.simpleName} - value: ${event.name}")
                logVerbose(msg = "ViewEventExtension -> to receiverUi identity $identity ")
                observable.post(eventParams)
            }
        }
    }
}
