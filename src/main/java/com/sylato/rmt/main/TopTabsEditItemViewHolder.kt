/*
 * Binds one tab chip in the top tab edit list to a TabsEditItemView created for each holder.
 * onBind copies the edit state, the checked flag and the title from the params bundle. It also
 * sets click, long-click and delete listeners. Each listener posts an ItemAction event on
 * LiveEventBus to the receiver id found in params. The event carries the action name plus the
 * extras built by create for the holder and params.
 */
package com.sylato.rmt.main

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.extensions.getReceiverId
import com.sylato.rmt.extensions.logV

class TopTabsEditItemViewHolder(parent: ViewGroup,
                                context: Context = parent.context,
                                root: TabsEditItemView = TabsEditItemView(context)) :
    RecyclerView.ViewHolder(root) {

    /**
     * The same view passed to RecyclerView.ViewHolder, kept with its concrete type so the
     * edit-mode methods can be called on it.
     */
    private val tabView: TabsEditItemView = root

    fun onBind(params: Bundle) {
        tabView.run {
            // -1 is passed to fromValue when the bundle has no state key.
            state = EditMode.fromValue(params.getInt("i_item_state_type_key", -1))
            // A missing checked flag reads as false.
            isChecked = params.getBoolean("b_item_is_checked")
            setText(params.getString("s_item_title_text_key"))

            // All three listeners are set again on each bind, so a recycled holder posts events
            // with its current row's params and not a previous row's.
            setOnClickListener { onItemClick(params, this@TopTabsEditItemViewHolder, it) }
            setOnLongClickListener { onItemLongClick(this@TopTabsEditItemViewHolder, params, it) }
            setOnDeleteClickListener { onDeleteClick(params, this@TopTabsEditItemViewHolder, it) }
        }
    }

    companion object {

        /**
         * A row with no receiver id ignores the tap. Otherwise ITEM_CLICK is posted on that
         * receiver's channel.
         */
        private fun onItemClick(params: Bundle, holder: TopTabsEditItemViewHolder, view: View) {
            val identity = params.getReceiverId() ?: return
            val action = ItemAction.ITEM_CLICK
            val extras = create(holder, params)
            val observable = LiveEventBus.get<Any>(identity)
            val event = Bundle()
            event.putString(ItemAction::class.simpleName, action.name)
            if (extras != null) {
                event.putAll(extras)
            }
            logV(msg = "ViewEventExtension -> postEvent key: ${ItemAction::class.simpleName} - value: ${action.name}")
            logV(msg = "ViewEventExtension -> to receiverUi identity $identity ")
            // deliver the event bundle to the receiver
            observable.post(event)
        }

        /**
         * Returns false, so the long press is not consumed, when the view is already EDITING or
         * there is no receiver id. It returns true only after ITEM_LONG_CLICK has been posted.
         */
        private fun onItemLongClick(holder: TopTabsEditItemViewHolder, params: Bundle, view: View): Boolean {
            // The state is read from the holder's view at press time, so it reflects the mode set
            // by the most recent bind.
            if (holder.tabView.state == EditMode.EDITING) return false
            val identity = params.getReceiverId() ?: return false
            val action = ItemAction.ITEM_LONG_CLICK
            val extras = create(holder, params)
            val observable = LiveEventBus.get<Any>(identity)
            val event = Bundle()
            event.putString(ItemAction::class.simpleName, action.name)
            if (extras != null) {
                event.putAll(extras)
            }
            logV(msg = "ViewEventExtension -> postEvent key: ${ItemAction::class.simpleName} - value: ${action.name}")
            logV(msg = "ViewEventExtension -> to receiverUi identity $identity ")
            // deliver the event bundle to the receiver
            observable.post(event)
            return true
        }

        /**
         * Has the same shape as onItemClick but posts DELETE_ITEM. Nothing is posted when params
         * has no receiver id.
         */
        private fun onDeleteClick(params: Bundle, holder: TopTabsEditItemViewHolder, view: View) {
            val identity = params.getReceiverId() ?: return
            val action = ItemAction.DELETE_ITEM
            val extras = create(holder, params)
            val observable = LiveEventBus.get<Any>(identity)
            val event = Bundle()
            event.putString(ItemAction::class.simpleName, action.name)
            if (extras != null) {
                event.putAll(extras)
            }
            logV(msg = "ViewEventExtension -> postEvent key: ${ItemAction::class.simpleName} - value: ${action.name}")
            logV(msg = "ViewEventExtension -> to receiverUi identity $identity ")
            // deliver the event bundle to the receiver
            observable.post(event)
        }
    }

}
