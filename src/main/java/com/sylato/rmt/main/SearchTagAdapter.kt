/*
 * Shows search tags, each held as a Bundle, as text rows in a RecyclerView, and turns a tap on a
 * row into an event on LiveEventBus. submitData replaces the whole list. Each item's Bundle names
 * the bus channel to post to and its word type. On a click, the view holder picks a
 * SearchEventType from that type and posts the type name together with a copy of the item's
 * params.
 */
package com.sylato.rmt.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.databinding.ItemSearchTagBinding
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder
import java.util.LinkedList

class SearchTagAdapter:RecyclerView.Adapter<SearchTagAdapter.SearchTagViewHolder>() {
    /**
     * Owned by the adapter and only refilled as a whole by submitData.
     */
    private val items= LinkedList<Bundle>()

    override fun getItemCount()=items.size

    override fun onBindViewHolder(holder: SearchTagViewHolder, position: Int) {
        // getOrNull hands over null instead of throwing when the position is past the end of the
        // list.
        holder.bindNullable(items.getOrNull(position))
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)= SearchTagViewHolder(parent)
    fun submitData(data:List<Bundle>){
        items.clear()
        items.addAll(data)
        // A full refresh is needed because the list is replaced wholesale, with no diffing.
        notifyDataSetChanged()
    }






    class SearchTagViewHolder(parent:ViewGroup,binding: ItemSearchTagBinding=ItemSearchTagBinding.inflate(LayoutInflater.from(parent.context),parent,false)):ViewBindingViewHolder<ItemSearchTagBinding>(binding) {
        private fun postTagClickEvent(params: Bundle, view: View){
           // An item without a receiver id does nothing when clicked.
           val receiverId= params.getString("s_item_event_receiver_id_key") ?: return
            val searchItemType= SearchItemType.fromValue(params.getInt("i_search_word_type_key"))
           // The when covers both SearchItemType values, so every item that has a receiver id gets
           // an event type.
           val event=when(searchItemType){
               SearchItemType.HISTORY->SearchEventType.SEARCH_HISTORY_TAG_CLICK
               SearchItemType.HOT_WORD->SearchEventType.SEARCH_HOT_WORD_TAG_CLICK
            }
            val logKey=SearchEventType::class.simpleName
            val eb=LiveEventBus.get<Any>(receiverId)
            // the posted event carries the event type plus a copy of the item params
            val eventBundle=Bundle()
            eventBundle.putString(logKey,event.name)
            // putAll runs after the event name is set, so a param stored under the key
            // "SearchEventType" would overwrite it.
            eventBundle.putAll(params)
            logVerbose(msg = "ViewEventExtension -> postEvent key: ${SearchEventType::class.simpleName} - value: ${event.name}")
            logVerbose(msg = "ViewEventExtension -> to receiverUi identity $receiverId ")
            eb.post(eventBundle)
        }

        override fun onBind(params: Bundle) {
            binding.root.text=params.getString("s_tag_title")
            // The listener keeps the params from this bind, and the next bind replaces it.
            itemView.setOnClickListener {
                postTagClickEvent(params,it)
            }
        }
    }
}
