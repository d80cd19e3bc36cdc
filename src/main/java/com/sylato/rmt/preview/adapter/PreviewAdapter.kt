/*
 * Feeds a RecyclerView of image previews from Bundles, each expected to carry a ThumbnailPicModel
 * under "p_item_key". addItems appends bundles, getItemViewType sorts each one into an ordinary or
 * a long image, and onBindViewHolder hands the bundle at that position to a ViewBindingViewHolder.
 */
package com.sylato.rmt.preview.adapter

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.entities.ImageMode
import com.sylato.rmt.preview.viewholder.PreviewImageViewHolder
import com.sylato.rmt.repository.ThumbnailPicModel
import com.sylato.rmt.ui.nineimg.NineGridView
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

class PreviewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<Bundle>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PreviewImageViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Falls back to IMAGE when the bundle holds no model under "p_item_key". LONGIMAGE is returned
     * only when w and h are both non-empty and picWidth with picHeight pass either NineGridView
     * long-image check.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position].getParcelable<ThumbnailPicModel>("p_item_key")
            ?: return ImageMode.IMAGE.getValue()
        val w = item.w
        val h = item.h
        if (!w.isNullOrEmpty() && !h.isNullOrEmpty()) {
            if (item.picWidth.isLongImage(item.picHeight)) {
                return ImageMode.LONGIMAGE.getValue()
            }
        }
        return ImageMode.IMAGE.getValue()
    }

    private fun Int.isLongImage(heightStr: Int): Boolean {
        return NineGridView.isHorizontalLongImg(this, heightStr) || NineGridView.isVerticalLongImg(this, heightStr)
    }

    /**
     * A null list is ignored. Otherwise the bundles are appended after the existing items,
     * duplicates included.
     */
    fun addItems(list: List<Bundle>?) {
        list ?: return

        items.addAll(list)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewBindingViewHolder<*>) {
            holder.bindNullable(items.getOrNull(position))
        }
    }
}
