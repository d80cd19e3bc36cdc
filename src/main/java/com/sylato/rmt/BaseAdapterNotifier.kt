/*
 * Keeps the adapter's items as a list of Bundles and sends the matching RecyclerView notifications
 * whenever the list changes. Appending, prepending, removing and moving edit the list in place and
 * send one targeted notify call each. replaceData instead runs DiffUtil on a copy of the old list
 * against the new one, then swaps the contents and dispatches the computed changes. The diff
 * compares Bundles with the item callback passed to the constructor, or with the default one,
 * which reaches the diff through mConfig.
 */
package com.sylato.rmt

import android.os.Bundle
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.extensions.bundlesEqual
import java.util.Collections

/**
 * A class to maintain general data notifier, which seems like RecyclerView.Adapter ugly
 */
open class BaseAdapterNotifier(val adapter: RecyclerView.Adapter<*>,
                          diffItemCallback: DiffUtil.ItemCallback<Bundle> = object : DiffUtil.ItemCallback<Bundle>() {
                              override fun areItemsTheSame(oldItem: Bundle, newItem: Bundle): Boolean {
                                  // Bundle.getInt returns 0 for a missing key, so two Bundles that
                                  // both lack the key count as the same item.
                                  return oldItem.getInt("i_item_ui_type_key") == newItem.getInt("i_item_ui_type_key")
                              }

                              override fun areContentsTheSame(oldItem: Bundle, newItem: Bundle): Boolean {
                                  return oldItem.bundlesEqual(newItem)
                              }
                          }) {

    private val mAllItemData: MutableList<Bundle> = mutableListOf()

    // The built config is used only to hold the item callback, which createDiffCallback reads as
    // mConfig.diffCallback.
    private val mConfig = AsyncDifferConfig.Builder(diffItemCallback).build()

    // Returns the live backing list, so edits made through it reach the adapter only if the caller
    // sends the notify calls itself.
    val list: MutableList<Bundle>
        get() = mAllItemData

    // Turns the position-based DiffUtil.Callback into lookups on the two lists, and hands each
    // pair of items to the Bundle item callback.
    private fun createDiffCallback(
            oldList: List<Bundle>, newList: List<Bundle>
    ): DiffUtil.Callback = object : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList.getOrNull(oldItemPosition)
            val newItem = newList.getOrNull(newItemPosition)
            return if (oldItem != null && newItem != null) {
                mConfig.diffCallback.areItemsTheSame(oldItem, newItem)
            } else oldItem == null && newItem == null
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

            val oldItem = oldList.getOrNull(oldItemPosition)
            val newItem = newList.getOrNull(newItemPosition)
            return if (oldItem != null && newItem != null) {
                mConfig.diffCallback.areContentsTheSame(oldItem, newItem)
            } else if (oldItem == null && newItem == null) {
                true
            } else {
                // Only one side of the pair exists here, which the diff has no answer for, so it
                // fails instead of guessing.
                throw AssertionError()
            }
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val oldItem = oldList.getOrNull(oldItemPosition)
            val newItem = newList.getOrNull(newItemPosition)
            if (oldItem != null && newItem != null) {
                return mConfig.diffCallback.getChangePayload(oldItem, newItem)
            }
            // Returning null means no payload, so the adapter rebinds the whole item.
            return null
        }
    }

    fun appendData(update: List<Bundle>) {
        // The old size is where the new range starts: with 5 items, appending 3 gives
        // notifyItemRangeInserted(5, 3).
        val old = mAllItemData.size
        mAllItemData.addAll(update)
        adapter.notifyItemRangeInserted(old, update.size)
    }

    fun appendDataToFront(update: List<Bundle>) {
        mAllItemData.addAll(0, update)
        adapter.notifyItemRangeInserted(0, update.size)
    }

    fun getItem(position: Int) = mAllItemData.getOrNull(position)

    // Out-of-range positions are ignored, because runCatching swallows removeAt's exception and no
    // notification is sent.
    fun removeData(position: Int) {
        runCatching {
            mAllItemData.removeAt(position)
        }.onSuccess {
            adapter.notifyItemRemoved(position)
        }
    }

    fun replaceData(items: List<Bundle>) {
        // The diff reads a copy of mAllItemData, because it still reads the old items when
        // updates are dispatched.
        val diffResult = DiffUtil.calculateDiff(createDiffCallback(mAllItemData.toList(), items))

        // The list is replaced before the dispatch, so the adapter already reads the new items
        // when it rebinds the changed positions.
        with(mAllItemData) {
            clear()
            addAll(items)
        }

        diffResult.dispatchUpdatesTo(adapter)
    }

    // Adjacent swaps shift the items in between by one and leave the moved item at toPosition.
    // Example: moving from 1 to 3 turns [a,b,c,d] into [a,c,b,d] and then [a,c,d,b]. This matches
    // the single notifyItemMoved call. When both positions are equal, the downTo range is empty
    // and nothing moves.
    fun swapItem(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {

            for (i in fromPosition until toPosition) {
                Collections.swap(list, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(list, i, i - 1)
            }
        }
        adapter.notifyItemMoved(fromPosition, toPosition)
    }
}
