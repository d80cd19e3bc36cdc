/*
 * Feeds a list of trader items, one Bundle each, into view holders that show a rounded,
 * center-cropped picture and a title. Each holder is given the adapter's receiverIdentity when it
 * is created. On a click, it posts an MMS_ITEM_CLICK event with the item's extras to the
 * LiveEventBus channel of that id, and only when the id is not null.
 */
package com.sylato.rmt.home.widget

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.GlideWith
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ItemTraderBinding
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.home.HomeEvent
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class TraderItemAdapter : RecyclerView.Adapter<TraderItemAdapter.ViewHolder>() {

    /**
     * Backing list for the adapter; getItemCount reports its size and onBindViewHolder reads from
     * it by position.
     */
    private val items = mutableListOf<Bundle>()
    /**
     * Read only in onCreateViewHolder, so each holder keeps the value this field had at the moment
     * the holder was created.
     */
    private var receiverIdentity: String? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getOrNull gives null for a position outside items, and that null or the Bundle is passed
        // on to the holder's bindNullable.
        items.getOrNull(position).run(holder::bindNullable)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent, receiverIdentity)
    }

    class ViewHolder(
        parent: ViewGroup,
        private val receiverId: String?,
        context: Context = parent.context
    ) : ViewBindingViewHolder<ItemTraderBinding>(
        ItemTraderBinding.inflate(LayoutInflater.from(context), parent, false)
    ) {

        override fun onBind(params: Bundle) {
            binding.icon.run {
                // Corner radius and border width come from dimension resources. CenterCrop is
                // listed before the rounding, so the corners are cut from the already cropped
                // image.
                val roundedCorners = RoundedCornersTransformation(
                    context.resources.getDimensionPixelOffset(R.dimen.trader_icon_radius),
                    context.resources.getDimensionPixelOffset(R.dimen.pic_border_width)
                )
                val options = RequestOptions().transform(CenterCrop(), roundedCorners)
                GlideWith.with(this).load(params.getString("s_mss_item_pic_key")).apply(options)
                    .into(this)
            }
            binding.title.text = params.getString("s_mss_item_title_key")
            // The listener is replaced on every bind and captures this bind's params, so a
            // recycled row reports its current item.
            itemView.setOnClickListener {
                postItemClick(this, params, it)
            }
        }

        companion object {

            private fun postItemClick(viewHolder: TraderItemAdapter.ViewHolder, params: Bundle, v: View) {
                // A holder without a receiver id ignores clicks. Otherwise the bundle holds the
                // event name under "HomeEvent", followed by a copy of every key of the item.
                viewHolder.receiverId?.let { identity ->
                    val event = HomeEvent.MMS_ITEM_CLICK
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
}
