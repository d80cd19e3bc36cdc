/*
 * Shows one push-history article row and turns a tap on it into an event for another screen. The
 * bound Bundle holds a PushHistoryModel for the title and relative time, and the row keeps that
 * same Bundle for its click listener. On a tap, dispatchItemClick copies the Bundle, adds the
 * ITEM_CLICK action name and posts it on the LiveEventBus channel named by the receiver id in that
 * Bundle. The skin observer on the title is attached once, when the holder is built.
 */
package com.sylato.rmt.push.history

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.extensions.formatTimeAgo
import com.sylato.rmt.extensions.getReceiverId
import com.sylato.rmt.extensions.logDebug
import com.sylato.rmt.push.databinding.ItemArticlePushBinding
import com.sylato.rmt.repository.PushHistoryModel
import com.sylato.rmt.theme.SkinWidgetProvider
import com.sylato.rmt.ui.viewholder.ArticleTitleTvDelegate
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

// Posts an ITEM_CLICK event with the item params to the receiver UI named in the params
private fun dispatchItemClick(params: Bundle, view: View) {
    // With no receiver id in the bundle the tap is ignored and nothing is posted.
    val pair = params.getReceiverId()
    if (pair != null) {
        val action = PushHistoryAction.ITEM_CLICK
        val eventObservable = LiveEventBus.get<Any>(pair)
        val resolve = Bundle()
        // The action goes under the enum class's simple name; putAll runs afterwards, so a params
        // entry with that same key would replace it.
        resolve.putString(PushHistoryAction::class.simpleName, action.name)
        resolve.putAll(params)
        logDebug(message = "ViewEventExtension -> postEvent key: ${PushHistoryAction::class.simpleName} - value: ${action.name}")
        logDebug(message = "ViewEventExtension -> to receiverUi identity $pair ")
        eventObservable.post(resolve)
    }
}

class ArticlePushViewHolder(
    parent: ViewGroup,
    context: Context = parent.context,
) : ViewBindingViewHolder<ItemArticlePushBinding>(
    binding = ItemArticlePushBinding.inflate(
        LayoutInflater.from(context),
        parent,
        false
    )
) {

    /**
     * This runs once per holder rather than per bind, so recycling the holder never adds the
     * observer twice.
     */
    init {
        binding.pushHistoryTitle.run {
            (this as? SkinWidgetProvider)?.skinWidgetDelegate?.addObserver(
                ArticleTitleTvDelegate(this)
            )
        }
    }

    override fun onBind(params: Bundle) {
        // When this key is absent, none of the steps below run.
        val item = params.getParcelable<PushHistoryModel>("p_push_history_obj_key")
        if (item != null) {
            binding.pushHistoryTitle.text = item.title
            binding.pushHistoryTime.text=formatTimeAgo(item.dateTime, true)
            // The lambda captures this bind's params and replaces any listener set by an earlier
            // bind.
            itemView.setOnClickListener { view -> dispatchItemClick(params, view) }
        }
    }
}
