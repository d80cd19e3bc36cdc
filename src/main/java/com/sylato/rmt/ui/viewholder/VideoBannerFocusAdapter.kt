/*
 * Adapter that shows a list of Bundles as ArticleVideoBigPicViewHolder items. The list changes
 * only through Notifier.replaceData, which swaps in new items and refreshes every row. Each bind
 * also hands the holder this adapter's parentPosition.
 */
package com.sylato.rmt.ui.viewholder

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class VideoBannerFocusAdapter(): RecyclerView.Adapter<ArticleVideoBigPicViewHolder>() {
    
    internal val mAllItemData = arrayListOf<Bundle>()
    
    class Notifier(private val mAdapter: VideoBannerFocusAdapter) {
        // Clears before adding, so duplicates from earlier data never remain. It returns the same
        // adapter so the call can be chained.
        fun replaceData(items: List<Bundle>): VideoBannerFocusAdapter {
            mAdapter.mAllItemData.clear()
            mAdapter.mAllItemData.addAll(items)
            mAdapter.notifyDataSetChanged()
            return mAdapter
        }
    }
    /**
     * Stays NO_POSITION until set from outside; it is copied into each holder on bind, so a change
     * reaches a row only when that row is bound again.
     */
    internal var parentPosition = RecyclerView.NO_POSITION
    override fun getItemCount(): Int = mAllItemData.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleVideoBigPicViewHolder {
       return ArticleVideoBigPicViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ArticleVideoBigPicViewHolder, position: Int) {
        // getOrNull gives null for an index outside the list, so the holder's bindNullable
        // receives null rather than the call throwing.
        holder.bindNullable(mAllItemData.getOrNull(position))
        holder.parentPosition = parentPosition
    }
}
