/*
 * Shows a horizontal run of column cards, each built from a Bundle holding an image URL and a
 * title, and turns a card click into an event posted on LiveEventBus. updateItems sets the
 * receiverId that names the bus channel, and it also swaps the whole item list. Each bind loads
 * the picture, sets the title and re-attaches a click handler that captures that row's Bundle.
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
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ItemColumnsItemBinding
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.home.HomeEvent
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder
import com.sylato.rmt.with
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class ColumnsItemAdapter : RecyclerView.Adapter<ColumnsItemAdapter.ViewHolder>() {
    private val items = arrayListOf<Bundle>()
    private var receiverId: String? = null

    override fun getItemCount(): Int = items.size
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getOrNull passes null rather than throwing when position falls outside items.
        holder.bindNullable(items.getOrNull(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // A click reads the adapter's current receiverId, so holders that already exist follow a
        // later updateItems call.
        return ViewHolder(parent, receiverId)
    }

    /**
     * Clears and refills items, then notifyDataSetChanged rebinds every row; an empty update
     * leaves zero rows.
     */
    fun updateItems(receiverId: String, update: List<Bundle>) {
        this.receiverId = receiverId
        items.clear()
        items.addAll(update)
        notifyDataSetChanged()
    }

    class ViewHolder(
        parent: ViewGroup,
        private val receiverId: String?,
        context: Context = parent.context
    ) : ViewBindingViewHolder<ItemColumnsItemBinding>(
        ItemColumnsItemBinding.inflate(LayoutInflater.from(context), parent, false)
    ) {
        override fun onBind(params: Bundle) {
            val pic = binding.pic
            // CenterCrop runs before the rounded-corner transform, so the corners are cut on the
            // already cropped bitmap; the radius comes from a dimension resource and the margin is
            // 0.
            val requestOptions = RequestOptions()
                .transform(
                    CenterCrop(),
                    RoundedCornersTransformation(pic.context.resources.getDimensionPixelOffset(R.dimen.columns_item_pic_radius), 0)
                )
            pic.with()
                .load(params.getString("s_columns_item_pic_key"))
                .apply(requestOptions)
                .into(pic)
            binding.title.text = params.getString("s_columns_item_title_key")
            // The listener is replaced on every bind so that a recycled row posts the Bundle it
            // now shows.
            itemView.setOnClickListener {
                postItemClick(this@ViewHolder, params, it)
            }
        }

        companion object {
            // Sends the clicked item's params to the receiver's event channel
            private fun postItemClick(holder: ViewHolder, model: Bundle, view: View) {
                // Prefers the adapter's current receiverId, falls back to the one fixed when the
                // holder was created, and posts nothing when both are null.
                val receiverId = (holder.bindingAdapter as? ColumnsItemAdapter)?.receiverId ?: holder.receiverId ?: return
                val event = HomeEvent.MMS_ITEM_CLICK
                val observable = LiveEventBus.get<Any>(receiverId)
                val eventBundle = Bundle()
                eventBundle.putString(HomeEvent::class.simpleName, event.name)
                // putAll runs after the event name is stored, so a model key equal to the
                // HomeEvent class name would overwrite it.
                eventBundle.putAll(model)
                logInfo(msg = "ViewEventExtension -> postEvent key: ${HomeEvent::class.simpleName} - value: ${event.name}")
                logInfo(msg = "ViewEventExtension -> to receiverUi identity $receiverId ")
                observable.post(eventBundle)
            }
        }
    }
}
