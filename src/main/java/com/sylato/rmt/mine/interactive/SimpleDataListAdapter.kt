/*
 * Holds list rows as Bundles whose integer type key picks the view holder: type 106 is a paging
 * footer that carries a load state, and 121 is a loading-tips row. setItems and showLoadingTips
 * replace all rows. appendItems first drops the tips row and the old footer and then adds the
 * page, so a page that should keep paging has to bring its own footer. Row clicks are posted as
 * Bundles to the LiveEventBus channel named by receiverUiIdentity, and each list change is paired
 * with its RecyclerView notify call.
 */
package com.sylato.rmt.mine.interactive

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.detail.LoadState
import com.sylato.rmt.extensions.logDebug
import com.sylato.rmt.subscription.user.LayoutLoadingTipViewHolder
import com.sylato.rmt.ui.viewholder.DetailCommentFooterViewHolder
import com.sylato.rmt.ui.viewholder.NothingViewHolder
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder
import java.util.LinkedList

open class SimpleDataListAdapter(val receiverUiIdentity: String) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Rows in display order; positional lookups walk the linked list, and getItems hands this same
     * instance to subclasses.
     */
    private val items = LinkedList<Bundle>()

    // 106 is the view type of the list footer
    protected val footerItem
        get() = items.find { it.getInt("i_item_ui_type_key", -1) == 106 }

    // 121 is the view type of the loading tips item
    private val loadingTipsItem
        get() = items.find { it.getInt("i_item_ui_type_key", -1) == 121 }

    /**
     * With no footer row this reports NoMore, which makes the delegate stop paging; a footer
     * without the key reads as 0.
     */
    fun getFooterLoadingState(): Int =
        footerItem?.getInt("b_comment_loading_next_state_key") ?: LoadState.NoMore.value

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Out-of-range positions and rows without the type key give -1, which onCreateViewHolder
        // maps to a NothingViewHolder.
        return items.getOrNull(position)?.let { it.getInt("i_item_ui_type_key", -1) } ?: -1
    }

    fun getItem(index: Int): Bundle? = items.getOrNull(index)

    protected fun getItems(): LinkedList<Bundle> = items

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items.getOrNull(position)
        // The listener is replaced on every bind, so a recycled holder reports the item bound now
        // rather than an earlier one.
        holder.itemView.setOnClickListener { onItemClick(holder, item, it) }
        // Only ViewBindingViewHolder instances receive the Bundle; other holders get just the
        // click listener.
        if (holder is ViewBindingViewHolder<*>) {
            holder.bindNullable(item)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            106 -> DetailCommentFooterViewHolder(parent)
            121 -> LayoutLoadingTipViewHolder(parent)
            else -> NothingViewHolder(parent)
        }
    }

    fun setItems(newItems: List<Bundle>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun appendItems(newItems: List<Bundle>) {
        removeLoadingTipItem()
        // runCatching swallows any exception from removing the old footer, so the append still
        // goes ahead.
        footerItem?.let {
            runCatching {
                val index = items.indexOf(it)
                items.removeAt(index)
                notifyItemRemoved(index)
            }
        }

        // Example: 20 rows ending in a footer drop to 19, so a 10-row page is announced as
        // inserted at 19..28.
        val oldSize = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(oldSize, newItems.size)
    }

    fun removeItemAt(index: Int) {
        // Out-of-range indexes are ignored without any notify.
        if (index in 0 until items.size) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    protected fun onItemClick(holder: RecyclerView.ViewHolder, item: Bundle?, view: View) {
        val action = ListItemAction.ITEM_CLICK
        val extras = Bundle().apply {
            // adapterPosition is read at click time and is -1 (NO_POSITION) if the row is no
            // longer in the adapter.
            putInt("i_item_position_key", holder.adapterPosition)
            putBundle("i_item_data_key", item)
        }
        // Each receiverUiIdentity is its own bus channel, so only observers of that key see these
        // clicks.
        val observable = LiveEventBus.get<Any>(receiverUiIdentity)
        // The event bundle carries the action under the enum's simple name plus the extras
        val event = Bundle().apply {
            // Receivers find the action string under the key "ListItemAction", with the position
            // and item Bundle alongside it.
            putString(ListItemAction::class.simpleName, action.name)
            putAll(extras)
        }
        logDebug(msg = "ViewEventExtension -> postEvent key: ${ListItemAction::class.simpleName} - value: ${action.name}")
        logDebug(msg = "ViewEventExtension -> to receiverUi identity $receiverUiIdentity ")
        observable.post(event)
    }

    fun removeLoadingTipItem() {
        loadingTipsItem?.let {
            runCatching {
                val index = items.indexOf(it)
                if (index != -1) {
                    items.removeAt(index)
                    notifyItemRemoved(index)
                }
            }
        }
    }

    fun updateFooterState(state: LoadState) {
        logDebug(msg = "notifyChangeFooterItemState state: ${state.name}")
        footerItem?.let {
            // An unchanged state returns early, so the footer is not rebound.
            if (it.getInt("b_comment_loading_next_state_key") == state.value) return
            val index = items.indexOf(it)
            // The footer Bundle is changed in place, so later binds and getFooterLoadingState see
            // the new state.
            it.putInt("b_comment_loading_next_state_key", state.value)
            notifyItemChanged(index)
        }
    }

    fun showLoadingTips(state: LoadState) {
        logDebug(msg = "notifyChangeLoadingTipsItemState state: ${state.name}")
        // Drops every row, the footer included, and leaves one state row built by
        // SimpleDataListViewState.
        items.clear()
        items.add(SimpleDataListViewState.createStateBundle(state))
        notifyDataSetChanged()
    }
}
