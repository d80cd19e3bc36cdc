/*
 * Notifier that updates the subscribe flag in the list's header Bundle and redraws only that row.
 */
package com.sylato.rmt.ui.adapter

import androidx.recyclerview.widget.RecyclerView

import com.sylato.rmt.BaseAdapterNotifier
import com.sylato.rmt.extensions.logDebug

class NewsListNotifier(adapter: RecyclerView.Adapter<*>): BaseAdapterNotifier(adapter){

    fun notifyChangeHeader(isSub: Boolean){
        // Only the first Bundle whose article item type is block_header changes, and any later
        // ones keep their old flag.
        val headerBundleIndex = list.indexOfFirst {
            it.getString("p_article_item_type") == "block_header"
        }
        if(headerBundleIndex == -1){
            logDebug(msg = "notifyChangeHeader headerIndex is error")
        } else {
            val headerBundle = getItem(headerBundleIndex)
            headerBundle?.apply {
                putBoolean("b_has_subscribe_key", isSub)
                adapter.notifyItemChanged(headerBundleIndex)
            }
        }
    }

}
