/*
 * Feeds subscription Bundles into DiscussionMoveViewHolder rows for the horizontal strip. It diffs
 * submitted lists by Bundle contents and displays at most the first 20 entries.
 */
package com.sylato.rmt.discussion.ui.interest

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.discussion.ui.list.DiscussionMoveViewHolder
import com.sylato.rmt.extensions.bundlesEqual
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

internal class DiscussionMoveAdapter : ListAdapter<Bundle, RecyclerView.ViewHolder>(object :
    DiffUtil.ItemCallback<Bundle>() {
    /**
     * Every pair counts as the same item, so DiffUtil decides updates only through the
     * bundlesEqual content check.
     */
    override fun areItemsTheSame(oldItem: Bundle, newItem: Bundle): Boolean = true
    override fun areContentsTheSame(oldItem: Bundle, newItem: Bundle): Boolean =
        oldItem.bundlesEqual(newItem)
}) {
    // Caps the displayed count: a list of 35 shows 20 rows, and a list of 7 shows 7.
    override fun getItemCount(): Int =
        if (currentList.size <= 20) currentList.size else 20

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DiscussionMoveViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewBindingViewHolder<*>) {
            // getOrNull passes null rather than throwing if the position is outside the current
            // list.
            holder.bindNullable(currentList.getOrNull(position))
        }
    }
}
