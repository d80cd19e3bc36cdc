/*
 * Fakes an endless list for a pager: with more than one item it reports Int.MAX_VALUE positions
 * and maps each view position back to an item with modulo, so paging can run both ways from a
 * start near the middle. Callers fill the item list directly through getItems.
 */
package com.sylato.rmt.subscription.banner

import androidx.recyclerview.widget.RecyclerView

abstract class EndlessLoopAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items: ArrayList<T> = arrayListOf()

    fun getItem(viewPosition: Int): T {
        // An empty list throws here, because the list is indexed without a check.
        return items[toRealPosition(viewPosition)]
    }

    override fun getItemCount(): Int {
        // With zero or one item the real count is reported, so there is no looping.
        return if (getRealItemCount() > 1) Int.MAX_VALUE else getRealItemCount()
    }

    fun getRealItemCount(): Int {
        return items.size
    }

    /**
     * Starts near the middle and steps down to a multiple of the item count, so the start maps to
     * item 0: with 2 items, 1073741823 % 2 = 1 gives 1073741822.
     */
    fun getInitialPosition(): Int {
        return if (getRealItemCount() > 1) {
            val vpCount = 1073741823
            val mode = toRealPosition(vpCount)
            if (mode != 0) vpCount - mode else vpCount
        } else {
            0
        }
    }

    fun toRealPosition(position: Int): Int {
        return if (getRealItemCount() > 1) {
            (position % getRealItemCount())
        } else {
            // With zero or one item the position is returned unchanged.
            position
        }
    }

    fun getItems(): ArrayList<T> {
        return items
    }
}
