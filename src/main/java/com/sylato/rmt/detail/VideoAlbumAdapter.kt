/*
 * Shows a list of Bundle items in a RecyclerView. The integer under "i_item_ui_type_key" in each
 * Bundle picks the view type, onCreateViewHolder maps that type to a holder, and onBindViewHolder
 * passes the same Bundle to holders that are ViewBindingViewHolder.
 */
package com.sylato.rmt.detail

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.ui.viewholder.NothingViewHolder
import com.sylato.rmt.ui.viewholder.VideoAlbumBannerViewHolder
import com.sylato.rmt.ui.viewholder.VideoAlbumListViewHolder
import com.sylato.rmt.ui.viewholder.VideoAlbumTitleBarViewHolder
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

class VideoAlbumAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callers fill and change this list directly, and nothing here notifies the adapter of
     * changes.
     */
    val items = ArrayList<Bundle>()

    override fun getItemCount(): Int = items.size

    /**
     * A position out of range or a Bundle without the key gives -1, which onCreateViewHolder sends
     * to the else branch and NothingViewHolder.
     */
    override fun getItemViewType(position: Int): Int =
        items.getOrNull(position)?.getInt("i_item_ui_type_key", -1) ?: -1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders that are not ViewBindingViewHolder are left unbound.
        if (holder is ViewBindingViewHolder<*>) {
            holder.bindNullable(items.getOrNull(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            110 -> {
                VideoAlbumTitleBarViewHolder(parent)
            }
            111 -> {
                VideoAlbumBannerViewHolder(parent)
            }
            112 -> {
                VideoAlbumListViewHolder(parent)
            }
            else -> NothingViewHolder(parent)
        }
    }
}
