/*
 * Keeps the upload slots as a list of Bundles and binds each one to an UploadMediaViewHolder. Only
 * the Factory can build it. The Factory seeds the list with one WaitAdd Bundle that carries the
 * receiver id, so the list starts with an add slot. UploadMediaController then edits items
 * directly and makes the notify calls itself.
 */
package com.sylato.rmt.settings.feedback

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.extensions.UploadState
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

class UploadMediaAdapter private constructor(val mReceiverId: String) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val itemList: ArrayList<Bundle> by lazy { ArrayList<Bundle>() }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UploadMediaViewHolder {
        return UploadMediaViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ViewBindingViewHolder<*>)?.bindNullable(items[position])
    }

    val items: ArrayList<Bundle> get() = itemList

    companion object Factory {
        fun create(receiverId: String): UploadMediaAdapter {
            return UploadMediaAdapter(receiverId).apply {
                items.add(createItemBundle(receiverId))
            }
        }

        private fun createItemBundle(receiverId: String): Bundle {
            return Bundle().apply {
                putString(
                    "s_item_event_receiver_id_key",
                    receiverId
                )
                // The state is stored as an UploadState name, which the view holder parses back
                // with valueOf.
                putString("s_item_state_key", UploadState.WaitAdd.name)
            }
        }
    }
}
