/*
 * Binds one selectable subscription tile in a grid-style FlexibleAdapter list, using a Bundle that
 * holds a SubscriptionItemModel, a header flag and a receiver id. bindViewHolder first sets the
 * selection flag from adapter.mode and the adapter's selection. Then, unless the
 * only_toggle_selection_flag payload is present, it loads the icon, title, divider lines and click
 * listener. A click either asks for content to be opened or toggles selection, and either way
 * posts a Bundle through LiveEventBus on the channel named by the receiver id. The toggle path
 * re-notifies the item with that same payload, so only the flag is redrawn.
 */
package com.sylato.rmt.subscription.user

import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.GlideWith
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ItemUserSubscriptionBlockBinding
import com.sylato.rmt.extensions.logDebug
import com.sylato.rmt.repository.SubscriptionItemModel
import com.sylato.rmt.subscription.SubscriptionEvent
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class UserSubBlockItem(itemData: Bundle) :
    AppFlexibleItem<UserSubBlockItem.UserSubBlockViewHolder>(itemData) {
    /**
     * Wraps the bound tile layout; toggleActivation redraws its selection flag when the adapter
     * toggles selection.
     */
    class UserSubBlockViewHolder(
        itemView: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ) : FlexibleViewHolder(itemView, adapter) {
        val binding = ItemUserSubscriptionBlockBinding.bind(itemView)

        override fun toggleActivation() {
            super.toggleActivation()
            // The flag is shown whatever adapter.mode is, and its image follows isSelected at
            // flexibleAdapterPosition.
            binding.selectionFlag.visibility = View.VISIBLE
            val position = flexibleAdapterPosition
            logDebug("UserSubBlockViewHolder in toggleActivation mAdapter.mode:${mAdapter.mode} - position:$position")
            if (mAdapter.isSelected(position)) {
                binding.selectionFlag.setImageResource(R.drawable.ic_sub_selected_flag)
            } else {
                binding.selectionFlag.setImageResource(R.drawable.ic_sub_unselected_flag)
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_user_subscription_block
    }

    override fun getItemViewType(): Int {
        return UserSubscriptionAdapter.ItemType.BlockItem.itemType
    }

    override fun isSelectable(): Boolean {
        // Returning true lets the adapter keep this item in its selection, which toggleSelection
        // and isSelected depend on.
        return true
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): UserSubBlockViewHolder {
        return UserSubBlockViewHolder(view, adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: UserSubBlockViewHolder,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        val binding = holder.binding
        // selectionFlag
        if (adapter.mode == 0) {
            binding.selectionFlag.visibility = View.GONE
        } else {
            binding.selectionFlag.visibility = View.VISIBLE
            if (adapter.isSelected(position)) {
                binding.selectionFlag.setImageResource(R.drawable.ic_sub_selected_flag)
            } else {
                binding.selectionFlag.setImageResource(R.drawable.ic_sub_unselected_flag)
            }
        }

        val isOnlyToggle =
            payloads?.contains("only_toggle_selection_flag") ?: false
        logDebug("in UserSubBlockItem bindViewHolder position:$position payloads:${payloads?.size} isOnlyToggle:$isOnlyToggle")
        // A rebind that carries the only_toggle_selection_flag payload, as sent from onItemClick,
        // stops here and leaves the icon, title, lines and listener as they were.
        if (isOnlyToggle) return

        // If the model is missing from the Bundle, the whole block below is skipped.
        val galleryModel = getItemData().getParcelable<SubscriptionItemModel>("p_block_item_obj_key")

        galleryModel?.apply {
            //icon
            pic?.takeIf { URLUtil.isValidUrl(it) }?.let {
                val iconCorner = binding.icon.resources.getDimensionPixelSize(R.dimen.sub_icon_corner)
                GlideWith.with(binding.icon.context).load(it)
                    .transform(MultiTransformation(CenterCrop(), RoundedCornersTransformation(iconCorner, 0)))
                    .into(binding.icon)
            } ?: GlideWith.with(binding.icon.context).clear(binding.icon)

            //title
            binding.title.text = title

            val hasBannerHeader = getItemData().getBoolean("b_has_header_data_key")
            // A banner header takes the first adapter slot, so positions are shifted down by one;
            // for example, adapter position 4 becomes grid position 3.
            val gridPosition = if (hasBannerHeader) position - 1 else position
            logDebug("UserSubBlockItem hasBannerHeader:$hasBannerHeader gridPosition:$gridPosition")

            //line
            if (hasBannerHeader || !isBefore(gridPosition, 3)) {
                binding.topLine.visibility = View.GONE
            } else {
                binding.topLine.visibility = View.VISIBLE
            }
            // The bottom line is always shown, and the end line is hidden only when
            // isLastInRow(gridPosition, 3) holds.
            binding.bottomLine.visibility = View.VISIBLE
            if (isLastInRow(gridPosition, 3)) {
                binding.endLine.visibility = View.GONE
            } else {
                binding.endLine.visibility = View.VISIBLE
            }

            //click
            getItemData().getString("s_receiver_id_key")?.let { receiveId ->
                binding.root.setOnClickListener { onItemClick(adapter, receiveId, holder, this, it) }
            }

            logDebug("in UserSubBlockItem galleryModel.title:$title")
        }
    }

    /**
     * When adapter.mode is 0 a click asks for the item's content to be opened; otherwise it runs
     * adapter.y on the clicked position and posts a select event.
     */
    private fun UserSubBlockItem.onItemClick(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        receiverId: String,
        holder: UserSubBlockViewHolder,
        galleryModel: SubscriptionItemModel,
        it: View?
    ) {
        if (adapter.mode == 0) {
            // The model's openInfoModel travels under p_event_open_info_key, so the receiver knows
            // what to open.
            postEvent(SubscriptionEvent.ClickItemForInContent, receiverId, Bundle().apply {
                putParcelable(
                    "p_event_open_info_key",
                    galleryModel.openInfoModel
                )
            })
        } else {
            logDebug("in UserSubBlockItem toggleSelection:${holder.adapterPosition}")
            // Selection is toggled first. The item is then re-notified with the payload so
            // bindViewHolder redraws only the flag. Last, the position is posted so the receiver
            // can act on the new selection.
            adapter.toggleSelection(
                holder.adapterPosition
            )
            adapter.notifyItemChanged(
                holder.adapterPosition,
                "only_toggle_selection_flag"
            )
            postEvent(SubscriptionEvent.ClickItemForSelect, receiverId, Bundle().apply {
                putInt(
                    "i_event_item_position_key",
                    holder.adapterPosition
                )
            })
        }
    }

    // Sends the event name plus its data to the UI registered under receiverId
    private fun postEvent(event: SubscriptionEvent, receiverId: String, data: Bundle) {
        // The channel is looked up by receiverId, so only observers of that same key receive the
        // event.
        val observable = LiveEventBus.get<Any>(receiverId)
        val eventData = Bundle().apply {
            // The event name is stored under SubscriptionEvent's simple class name; putAll runs
            // afterwards, so a data key with that same name would replace it.
            putString(SubscriptionEvent::class.simpleName, event.name)
            putAll(data)
        }
        logDebug("ViewEventExtension -> postEvent key: ${SubscriptionEvent::class.simpleName} - value: ${event.name}")
        logDebug("ViewEventExtension -> to receiverUi identity $receiverId ")
        observable.post(eventData)
    }
}
