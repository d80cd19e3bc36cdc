/*
 * Changes the VideoPagerAdapter's list of Bundles in place, then sends the matching RecyclerView
 * notification: a full refresh after a replace, or a range insert after an append.
 */
package com.sylato.rmt.detail.flow

import android.os.Bundle
import com.sylato.rmt.extensions.logInfo

class VideoPagerDataUpdater(val mAdapter: VideoPagerAdapter) {

    fun replaceItems(update: List<Bundle>) {

        mAdapter.getItems().also {
            it.clear()
            it.addAll(update)
        }

        mAdapter.notifyDataSetChanged()
        logInfo("notifyDataSetChanged complete")
    }


    fun appendItems(items: List<Bundle>) {
        // The size is read before appending, so with 5 existing items and 3 new ones the insert is
        // reported at positions 5 to 7.
        val pos = mAdapter.getItems().size
        mAdapter.getItems().also {
            it.addAll(items)
        }
        mAdapter.notifyItemRangeInserted(pos, items.size)
    }

}
