/*
 * Binds a settings row that shows only a title and, when the row names an event receiver, posts a
 * click event. bind reads the title string resource and the "s_event_receiver_id_key" channel name
 * from the row's Bundle. The nested listener builds a Bundle holding the action plus all row data
 * and posts it through LiveEventBus on that channel.
 */
package com.sylato.rmt.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.databinding.ItemSettingsBtnBinding
import com.sylato.rmt.event.UserAction
import com.sylato.rmt.extensions.logInfo

class SettingsBtnViewHolder(
    parent: ViewGroup,
    private val mLayoutBinding: ItemSettingsBtnBinding =
        ItemSettingsBtnBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) : RecyclerView.ViewHolder(mLayoutBinding.root) {
    fun bind(entities: Bundle) {
        // Without a receiver id the listener is set to null, so a recycled holder does not keep
        // the previous row's click handler.
        entities.getString("s_event_receiver_id_key")?.let {
            mLayoutBinding.root.setOnClickListener(ClickEventListener(it, UserAction.ClickItem, entities))
        } ?: mLayoutBinding.root.setOnClickListener(null)
        mLayoutBinding.textView.setText(entities.getInt("i_item_title_res_id_key"))
    }

    /** Posts the click action, merged with the item data, to the receiver's event channel. */
    private class ClickEventListener(
        private val receiverId: String,
        private val action: UserAction, private val bundle: Bundle?
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            val observable = LiveEventBus.get<Any>(receiverId)
            val eventBundle = Bundle()
            // Stores the action under the class's simple name, for example "UserAction" mapped to
            // "ClickItem".
            eventBundle.putString(UserAction::class.simpleName, action.name)
            // The row data is added after the action, so a row key that is also named "UserAction"
            // would replace the action entry.
            bundle?.let { eventBundle.putAll(it) }
            logInfo(msg = "ViewEventExtension -> postEvent key: ${UserAction::class.simpleName} - value: ${action.name}")
            logInfo(msg = "ViewEventExtension -> to receiverUi identity $receiverId ")
            observable.post(eventBundle)
        }
    }
}
