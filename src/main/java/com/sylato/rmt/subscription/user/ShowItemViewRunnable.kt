/*
 * Posted by LayoutLoadingTipViewHolder after resizing its item: shows the item and requests a new
 * layout pass.
 */
package com.sylato.rmt.subscription.user

import android.view.View

internal class ShowItemViewRunnable(private val holder: LayoutLoadingTipViewHolder) :
    Runnable {
    override fun run() {
        val itemView = holder.itemView
        itemView.visibility = View.VISIBLE
        holder.itemView.requestLayout()
    }
}
