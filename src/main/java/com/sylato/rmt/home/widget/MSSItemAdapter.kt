/*
 * Shows a horizontal row of items, each with a round icon, a title and a subscribe button whose
 * look follows a state flag in the item's Bundle. updateItems replaces the whole list and sets the
 * receiver id. Holders read that id when tapped and post an event Bundle, made of the event name
 * and the item's params, to the LiveEventBus channel it names. A tap on the item posts
 * MMS_ITEM_CLICK, and a tap on the button posts one of two subscribe events, chosen by the state
 * of the last bind.
 */
package com.sylato.rmt.home.widget

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.GlideWith
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ItemMssCommonBinding
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.home.HomeEvent
import com.sylato.rmt.home.SubscribeState
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class MSSItemAdapter : RecyclerView.Adapter<MSSItemAdapter.ViewHolder>() {

    /**
     * Item params in display order; only updateItems changes them.
     */
    private val items = mutableListOf<Bundle>()
    /**
     * Null until the first updateItems; it names the LiveEventBus channel that holders post to.
     */
    private var receiverId: String? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getOrNull hands null to bindNullable instead of throwing when the position is past the
        // end of the list.
        holder.bindNullable(items.getOrNull(position))
    }

    /**
     * A tap reads the adapter's current receiver id, so holders reused after a later updateItems
     * post to the new one. Taps before the first updateItems find null and are ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(parent, receiverId)

    fun updateItems(receiverId: String, update: List<Bundle>) {
        // Set before notifyDataSetChanged so that holders created during the rebind already
        // capture the new id.
        this.receiverId = receiverId
        items.clear()
        items.addAll(update)
        // Every row is rebound, since the list is replaced wholesale with no per-item diff.
        notifyDataSetChanged()
    }

    class ViewHolder(
        parent: ViewGroup,
        private val receiverId: String?,
        context: Context = parent.context
    ) : ViewBindingViewHolder<ItemMssCommonBinding>(
        ItemMssCommonBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
    ) {

        /**
         * Follows the last bound state: true after BeSubscribed and false after AwaitingSubscribe.
         * Other states leave it as it was, and UnsupportedSubscribe hides the button.
         */
        private var subscribed = false

        override fun onBind(params: Bundle) = with(binding) {
            mssItemIcon.run {
                val radius = context.resources.getDimensionPixelOffset(R.dimen.mss_icon_radius)
                val borderSize = context.resources.getDimensionPixelOffset(R.dimen.pic_border_width)

                // CircleCrop runs first, then RoundedCornersTransformation works on its circular
                // output, with both dimens in pixels.
                val options = RequestOptions()
                    .transform(
                        CircleCrop(),
                        RoundedCornersTransformation(radius, borderSize)
                    )

                GlideWith.with(mssItemIcon)
                    .load(params.getString("s_mss_item_pic_key"))
                    .apply(options)
                    .into(mssItemIcon)
            }

            mssItemSubBtn.run {
                // A flag that maps to neither handled state falls to the else branch, which
                // changes neither the button nor subscribed.
                when (SubscribeState.fromValue(params.getInt("i_mss_item_state_flag_key"))) {
                    SubscribeState.UnsupportedSubscribe -> {
                        visibility = View.GONE
                    }

                    SubscribeState.AwaitingSubscribe -> {
                        visibility = View.VISIBLE
                        setImageDrawable(
                            ResourcesCompat.getDrawable(
                                context.resources,
                                R.drawable.ic_mss_un_subscribe_btn,
                                null
                            )
                        )
                        subscribed = false
                    }

                    SubscribeState.BeSubscribed -> {
                        visibility = View.VISIBLE
                        setImageDrawable(
                            ResourcesCompat.getDrawable(
                                context.resources,
                                R.drawable.ic_mss_subscribe_btn,
                                null
                            )
                        )
                        subscribed = true
                    }

                    else -> {}
                }

                // Both listeners are set again on every bind, replacing the old ones, so a reused
                // holder posts the params of its latest bind.
                setOnClickListener { onSubscribeToggleClick(params, it) }
            }

            mssItemTitle.text = params.getString("s_mss_item_title_key")

            itemView.setOnClickListener { onItemClick(params, it) }
        }

        private fun onSubscribeToggleClick(params: Bundle, view: View) {
            // The adapter's current id comes first, so a holder created before updateItems("b")
            // still posts to "b". Otherwise it falls back to the id given at creation, and the tap
            // is dropped when both are null.
            val receiverId = (bindingAdapter as? MSSItemAdapter)?.receiverId ?: receiverId ?: return

            // true posts MMS_ITEM_SUBSCRIBE_CLICK and false posts MMS_ITEM_UN_SUBSCRIBE_CLICK. The
            // flag holds the state at bind time, and the tap itself does not change it.
            val event = if (subscribed)
                HomeEvent.MMS_ITEM_SUBSCRIBE_CLICK
            else
                HomeEvent.MMS_ITEM_UN_SUBSCRIBE_CLICK

            val observable = LiveEventBus.get<Any>(receiverId)
            // The event name is stored under the event class name, followed by the item params
            val eventBundle = Bundle()
            eventBundle.putString(HomeEvent::class.simpleName, event.name)
            // putAll runs after the event name is stored, so a params key equal to the class
            // simple name would replace it.
            eventBundle.putAll(params)
            logInfo(msg = "ViewEventExtension -> postEvent key: ${HomeEvent::class.simpleName} - value: ${event.name}")
            logInfo(msg = "ViewEventExtension -> to receiverUi identity $receiverId ")
            observable.post(eventBundle)
        }

        private fun onItemClick(params: Bundle, view: View) {
            // Same id lookup and event Bundle layout as the subscribe toggle.
            val receiverId = (bindingAdapter as? MSSItemAdapter)?.receiverId ?: receiverId ?: return
            val event = HomeEvent.MMS_ITEM_CLICK
            val observable = LiveEventBus.get<Any>(receiverId)
            val eventBundle = Bundle()
            eventBundle.putString(HomeEvent::class.simpleName, event.name)
            eventBundle.putAll(params)
            logInfo(msg = "ViewEventExtension -> postEvent key: ${HomeEvent::class.simpleName} - value: ${event.name}")
            logInfo(msg = "ViewEventExtension -> to receiverUi identity $receiverId ")
            observable.post(eventBundle)
        }
    }
}
