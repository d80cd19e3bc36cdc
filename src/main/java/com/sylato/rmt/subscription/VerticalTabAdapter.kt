/*
 * Shows the vertical tabs as RecyclerView rows backed by Bundles holding a title, a selected flag
 * and an event receiver id. Selection lives in the Bundles themselves: switchSelectedPosition
 * flips the flag on the old and new rows in place and asks for a rebind, and onBindViewHolder
 * styles each row from that flag. A row click posts a ClickLeftTabItem Bundle on LiveEventBus
 * under the row's receiver identity.
 */
package com.sylato.rmt.subscription

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ItemVerticalTabBinding
import com.sylato.rmt.extensions.bundlesEqual
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.repository.converter.AppUniversalContentConverter

class VerticalTabAdapter: ListAdapter<Bundle, RecyclerView.ViewHolder>(itemDiffCallback) {

    /**
     * Returns the first row whose selected flag is set, or null when none is.
     */
    fun getSelectedPosition(): Int? {
        val pos = currentList.indexOfFirst {
            it.getBoolean("b_vertical_tab_selected_state_key")
        }

        return if (pos != -1) pos else null
    }

    /**
     * Mutates the row Bundle held in currentList directly, so notifyItemChanged is needed for the
     * new style to be drawn; returns true only when the flag actually changed.
     */
    private fun changePositionSelectedState(changedPosition: Int, shouldChangeToSelected: Boolean): Boolean {
        val item = getItem(changedPosition)

        val isNeedChange =
            item?.getBoolean("b_vertical_tab_selected_state_key") != shouldChangeToSelected

        if (isNeedChange && item != null) {
            logInfo("VerticalTabAdapter changePositionSelectedState changedPosition: $changedPosition shouldChangeToSelected: $shouldChangeToSelected")
            item.putBoolean(
                "b_vertical_tab_selected_state_key",
                shouldChangeToSelected
            )
            notifyItemChanged(changedPosition)
        } else if (item != null) {
            logInfo("VerticalTabAdapter changePositionSelectedState needn't change changedPosition: $changedPosition")
        }

        if (item == null) {
            logInfo("VerticalTabAdapter changePositionSelectedState can't get changedPosition: $changedPosition Item")
        }

        return item != null && isNeedChange
    }

    fun switchSelectedPosition(lastSelectedPosition: Int, curSelectedPosition: Int) {
        // Both positions must differ and lie in 0 until itemCount; e.g. with 3 rows, switching 0
        // to 3 or -1 to 1 is only logged.
        if (
            lastSelectedPosition != curSelectedPosition
            && itemCount > lastSelectedPosition
            && itemCount > curSelectedPosition
            && lastSelectedPosition >= 0
            && curSelectedPosition >= 0
        ) {
            // Deselect runs before select; each call rebinds its row only if its flag differed.
            changePositionSelectedState(lastSelectedPosition, false)
            changePositionSelectedState(curSelectedPosition, true)
        } else {
            logInfo("VerticalTabAdapter switchSelectedPosition lastSelectedPosition:$lastSelectedPosition - curSelectedPosition:$curSelectedPosition")
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VerticalTabViewHolder {
        return VerticalTabViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is VerticalTabViewHolder) {
            return
        }

        val binding = holder.binding ?: return

        logInfo("VerticalTabAdapter onBindViewHolder position: $position")

        holder.binding?.let {
            val item = getItem(position) ?: return
            val title = item.getString("s_vertical_tab_text_key")
            logInfo("VerticalTabAdapter onBindViewHolder title: $title")
            it.text.text = title

            val isSelected = item.getBoolean("b_vertical_tab_selected_state_key")
            logInfo("VerticalTabAdapter onBindViewHolder isSelected: $isSelected")

            applySelectionStyle(isSelected, SelectionStyleUpdater(it))

            val receiverUiId = AppUniversalContentConverter.getIdentityValue(item)
            // Clears the listener first so a recycled view never keeps an earlier row's click
            // handler when this row has no receiver id.
            it.root.setOnClickListener(null)
            if (receiverUiId != null) {
                it.root.setOnClickListener { _ ->
                    val identity = receiverUiId
                    val event = SubscriptionEvent.ClickLeftTabItem
                    logInfo("VerticalTabAdapter OnClickListener position: $position holder.adapterPosition: ${holder.bindingAdapterPosition}")
                    // bindingAdapterPosition is read at click time rather than the bound position,
                    // so the reported index follows later moves; it is stored in the row Bundle
                    // and copied into the event.
                    item.putInt("i_click_tab_item_position_key", holder.bindingAdapterPosition)
                    // Post the event with the item data to the receiving UI
                    val observable: Observable<Any> = LiveEventBus.get<Any>(identity)
                    val eventBundle = Bundle()
                    // The event name goes under the key "SubscriptionEvent", the enum's simple
                    // class name, next to every key of the row.
                    eventBundle.putString(SubscriptionEvent::class.simpleName, event.name)
                    eventBundle.putAll(item)
                    logInfo("ViewEventExtension -> postEvent key: ${SubscriptionEvent::class.simpleName} - value: ${event.name}")
                    logInfo("ViewEventExtension -> to receiverUi identity $identity ")
                    observable.post(eventBundle)
                }
            }
        }
    }

    companion object {
        private val itemDiffCallback = object : DiffUtil.ItemCallback<Bundle>() {
            // Every old and new row count as the same item, so only bundlesEqual decides whether a
            // row is reported changed.
            override fun areItemsTheSame(oldItem: Bundle, newItem: Bundle) = true

            override fun areContentsTheSame(oldItem: Bundle, newItem: Bundle) =
                oldItem.bundlesEqual(newItem)
        }
    }

    /**
     * Picks the colour resources for the selection state and hands them to the updater; unselected
     * rows get the plain tab colours.
     */
    private fun applySelectionStyle(selected: Boolean, updater: (visibility: Int, textColorRes: Int, backgroundRes: Int) -> Unit) = if (selected) {
        updater(View.VISIBLE, R.color.vertical_tab_item_selected_text_color, R.color.vertical_tab_item_selected_bg_color)
    } else {
        updater(View.GONE, R.color.vertical_tab_item_text_color, R.color.vertical_tab_item_bg_color)
    }

    /**
     * Resolves the text colour through ResourcesCompat with no theme and sets the background from
     * a colour resource.
     */
    private class SelectionStyleUpdater(private val binding: ItemVerticalTabBinding): Function3<Int, Int, Int, Unit> {
        override fun invoke(visibility: Int, textColorRes: Int, backgroundRes: Int) {
            binding.text.setTextColor(ResourcesCompat.getColor(binding.text.resources, textColorRes, null))
            binding.root.setBackgroundResource(backgroundRes)
        }
    }

}
