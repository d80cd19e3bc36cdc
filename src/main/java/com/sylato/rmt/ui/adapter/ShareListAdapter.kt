/*
 * Adapter that shows ShareItem icons and titles. setData swaps the list and redraws all rows, and
 * a tapped row passes its item to the callback given through setOnItemClickListener.
 */
package com.sylato.rmt.ui.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.sylato.rmt.ui.viewholder.ShareListViewHolder
import com.sylato.share.core.shareparam.ShareItem

open class ShareListAdapter: RecyclerView.Adapter<ShareListViewHolder>() {

    private var mData: List<ShareItem> = ArrayList()

    override fun getItemCount(): Int {
        return mData.size
    }

    fun setData(data: List<ShareItem>) {
        // The adapter keeps the given list itself, so later changes to that list appear only after
        // another setData or notify call.
        mData = data
        notifyDataSetChanged()
    }

    private var mItemClickCallback: ((shareItem: ShareItem) -> Unit)? = null

    /**
     * Calling with no argument installs an empty callback and replaces any earlier one. It returns
     * the adapter for chaining.
     */
    fun setOnItemClickListener(itemClickCallback: ((shareItem: ShareItem) -> Unit) = {}): ShareListAdapter {
        mItemClickCallback = itemClickCallback
        return this
    }

    override fun onBindViewHolder(holder: ShareListViewHolder, position: Int) {
        val shareItem = mData[position]
        holder.binding.apply {
            moreIcon.setImageResource(shareItem.iconRes)
            moreTitle.setText(shareItem.titleRes)
            root.setOnClickListener {
                //通知点击
                mItemClickCallback?.invoke(shareItem)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareListViewHolder {
        return ShareListViewHolder(parent)
    }

}
