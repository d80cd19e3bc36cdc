/*
 * Shows the chosen media as grid cells, plus one trailing add tile while there is at least one
 * item and fewer than maxCount. Items are Bundles kept in items. addItem and removeItem change the
 * list without notifying the RecyclerView, so the grid shows a change only after a notify call.
 * Clicking the add tile posts a ClickAddMedia event Bundle on the LiveEventBus channel named by
 * MediaEvent.className.
 */
package com.sylato.rmt.publish.adapter

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import com.sylato.rmt.entities.MediaKind
import com.sylato.rmt.event.MediaEvent
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.publish.viewholder.PublishPostChildMediaViewHolder
import com.sylato.rmt.publish.viewholder.PublishPostMediaLastViewHolder
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

class PublishPostMediaAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class LastMediaClickListener(private val key: String,
                                 private val mediaEvent: MediaEvent,
                                 private val holder: PublishPostMediaLastViewHolder
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            val context = Bundle()
            // The position is read at click time, so it matches the tile's current place in the
            // grid.
            context.putInt("i_item_position_key", holder.adapterPosition)
            val observable: Observable<Any> = LiveEventBus.get<Any>(key)
            val eventBundle = Bundle()
            // The event name is stored under MediaEvent's simple class name, and the position
            // Bundle is then merged in.
            eventBundle.putString(MediaEvent::class.simpleName, mediaEvent.name)
            eventBundle.putAll(context)

            logInfo( "ViewEventExtension -> postEvent key: ${MediaEvent::class.simpleName}" + " - value: ${mediaEvent.name}")
            logInfo( "ViewEventExtension -> to receiverUi identity ${key} ")
            observable.post(eventBundle)
        }
    }

    /**最大媒体资源的数量*/
    var maxCount : Int = 9

    val items = ArrayList<Bundle>()

    override fun getItemCount(): Int {
        // 未达到上限时末尾多出一个添加项
        return if (items.size != 0 && items.size < maxCount){
            // With maxCount 9, four items give 5 rows, nine items give 9 rows with no add tile,
            // and zero items give 0 rows.
            items.size +1
        } else{
            items.size
        }
    }



    override fun getItemViewType(position: Int): Int {
        // Only the extra trailing slot is LAST. Every real item reports IMAGE, so videos also get
        // the child media holder.
        return if (itemCount != items.size && position == itemCount -1){
            MediaKind.LAST.getValue()
        }else{
            MediaKind.IMAGE.getValue()
        }
    }

    fun addItem(item: Bundle?) {
        // A null Bundle is ignored, and the list is left unchanged.
        if (item != null){
            items.add(item)
        }
    }
    fun removeItem(position: Int) { items.removeAt(position)  }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewBindingViewHolder<*>){
            holder.bindNullable(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when(MediaKind.fromValue(viewType)){
            MediaKind.VIDEO, MediaKind.IMAGE ->{
                return PublishPostChildMediaViewHolder(parent)
            }
            MediaKind.LAST -> {
                val holder = PublishPostMediaLastViewHolder(parent)
                // Each add-tile holder gets its own listener, which keeps a reference to that
                // holder.
                holder.itemView.setOnClickListener(
                    LastMediaClickListener(
                        MediaEvent.className,
                        MediaEvent.ClickAddMedia, holder
                    )
                )
                return holder
            }
        }
    }

}
