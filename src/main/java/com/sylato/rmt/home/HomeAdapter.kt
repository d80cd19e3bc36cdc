/*
 * Home feed adapter whose items are Bundles held by its HomeAdapterNotifier. Each item's
 * "i_item_ui_type_key" integer picks the view holder. Known types map to specific holders, and any
 * other type goes to createViewHolder, with NothingViewHolder as the fallback, so creation never
 * returns null. Binding hands the item Bundle only to ViewBindingViewHolder instances.
 */
package com.sylato.rmt.home

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.databinding.ItemMssBinding
import com.sylato.rmt.extensions.createViewHolder
import com.sylato.rmt.home.widget.ColumnsViewHolder
import com.sylato.rmt.home.widget.HomeBannerViewHolder
import com.sylato.rmt.home.widget.MSSViewHolder
import com.sylato.rmt.home.widget.TextCarouselViewHolder
import com.sylato.rmt.home.widget.TraderListViewHolder
import com.sylato.rmt.ui.viewholder.DetailCommentFooterViewHolder
import com.sylato.rmt.ui.viewholder.NothingViewHolder
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

class HomeAdapter(
    private val mLifecycleOwner: LifecycleOwner,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Owns the item list and gets this adapter so it can issue notify calls; item count and
     * binding both read from it.
     */
    val notifier = HomeAdapterNotifier(this)


    override fun getItemViewType(position: Int): Int {
        val item = notifier.getItem(position)
        // A missing item or a missing key both give -1, which falls through to the else branch at
        // creation.
        return item?.getInt("i_item_ui_type_key", -1) ?: -1
    }

    override fun getItemCount(): Int {
        return notifier.list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                HomeBannerViewHolder(
                    parent = parent,
                    mLifecycleOwner = mLifecycleOwner
                )
            }
            2 -> {
                TextCarouselViewHolder(
                    parent = parent,
                    mLifecycleOwner = mLifecycleOwner,
                )
            }
            3 -> {
                ColumnsViewHolder(parent = parent)
            }

            4 -> {
                MSSViewHolder(parent = parent)
            }

            5 -> {
                TraderListViewHolder(parent = parent)
            }

            // Type 6 reuses the MSS layout with its nestedScrollableFL hidden; the cast requires
            // MSSViewHolder's binding to be ItemMssBinding.
            6 -> {
                val holder = MSSViewHolder(parent)
                val binding = holder.binding as ItemMssBinding
                binding.nestedScrollableFL.isVisible = false
                holder
            }

            106 -> {
                DetailCommentFooterViewHolder(parent = parent)
            }

            else -> {
                // For example, type -1 or any number createViewHolder does not handle returns null
                // there and gets an empty NothingViewHolder.
                createViewHolder(parent, viewType = viewType, lifecycleOwner = mLifecycleOwner)
                    ?: NothingViewHolder(parent = parent)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Other holder kinds get no data; bindNullable receives null when the position has no
        // item.
        if (holder is ViewBindingViewHolder<*>) {
            holder.bindNullable(notifier.getItem(position))
        }
    }

}
