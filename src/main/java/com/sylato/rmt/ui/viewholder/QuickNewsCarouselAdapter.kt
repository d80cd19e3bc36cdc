/*
 * Feeds a list of quick-news headlines. The items are Bundles kept in a BaseAdapterNotifier, and
 * replace hands a new list to it. Every position, whatever its view type, is shown by a
 * QuickNewsTextViewHolder bound with the notifier's item.
 */
package com.sylato.rmt.ui.viewholder

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.BaseAdapterNotifier

class QuickNewsCarouselAdapter : RecyclerView.Adapter<ViewBindingViewHolder<*>>() {

    class Notifier(adapter: RecyclerView.Adapter<*>) : BaseAdapterNotifier(adapter)

    private val mNotifier = Notifier(this)

    override fun getItemCount(): Int = mNotifier.list.size

    internal fun replace(update: List<Bundle>) {
        mNotifier.replaceData(update)
    }

    override fun onBindViewHolder(holder: ViewBindingViewHolder<*>, position: Int) {
        holder.bindNullable(mNotifier.getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): QuickNewsTextViewHolder {
        return QuickNewsTextViewHolder(parent)
    }
}
