/*
 * Binds one group header row in the top tab edit list. onBind fills the title, subtitle and action
 * button from the params bundle and sets the row's horizontal padding. A click on the action
 * button posts an EDIT_BTN_CLICK event to the receiver id stored in those params.
 */
package com.sylato.rmt.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ItemTabEditGroupBinding
import com.sylato.rmt.extensions.getReceiverId
import com.sylato.rmt.extensions.logV
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

class TopTabsEditGroupViewHolder(parent: ViewGroup, context: Context = parent.context) :
    ViewBindingViewHolder<ItemTabEditGroupBinding>(ItemTabEditGroupBinding.inflate(LayoutInflater.from(context), parent, false)) {

    override fun onBind(params: Bundle) {
        binding.title.text = params.getString("s_item_title_text_key")
        binding.subTitle.text = params.getString("s_item_group_sub_title_text_key")
        binding.actionBtn.run {
            text = params.getString("s_item_group_action_text_key")
            // A missing action text becomes empty text on the button, so the button is hidden and
            // cannot be clicked.
            visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
            // Setting the listener on every bind makes a recycled holder report the params of its
            // current row.
            setOnClickListener { onEditButtonClick(params, this@TopTabsEditGroupViewHolder, it) }
        }

        itemView.run {
            val margin = resources.getDimensionPixelOffset(R.dimen.tab_edit_common_item_margin)
            // Start and end padding both become the shared margin, and top and bottom padding keep
            // their current values. Relative padding follows the layout direction.
            setPaddingRelative(margin, paddingTop, margin, paddingBottom)
        }

    }

    companion object {
        private fun onEditButtonClick(params: Bundle, holder: TopTabsEditGroupViewHolder, view: View) {
            // Without a receiver id in params the click is ignored.
            val identity = params.getReceiverId() ?: return
            val action = ItemAction.EDIT_BTN_CLICK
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
