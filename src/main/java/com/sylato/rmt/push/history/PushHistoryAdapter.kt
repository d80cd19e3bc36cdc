/*
 * Shows a list of Bundles that the notifier holds and changes. Each bundle's "i_item_ui_type_key"
 * picks its view type and holder. That same bundle is then passed to the holder on bind.
 */
package com.sylato.rmt.push.history

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.BaseAdapterNotifier
import com.sylato.rmt.ui.viewholder.DetailCommentFooterViewHolder
import com.sylato.rmt.ui.viewholder.NothingViewHolder
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

class PushHistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class PushHistoryNotifier(adapter: PushHistoryAdapter) : BaseAdapterNotifier(adapter)
    val notifier = PushHistoryNotifier(this)
    override fun getItemCount(): Int = notifier.list.size
    override fun getItemViewType(position: Int): Int {
        // A missing item or key gives -1, which onCreateViewHolder maps to NothingViewHolder.
        return notifier.getItem(position)?.getInt("i_item_ui_type_key", -1) ?: -1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ViewBindingViewHolder<*>)?.run {
            // Only ViewBindingViewHolder instances are bound; the item may be null, so
            // bindNullable gets it as is.
            bindNullable(notifier.getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // For example, a bundle with type 401 becomes an ArticlePushViewHolder, which reads its
        // model from "p_push_history_obj_key".
        return when (viewType) {
            // push history article item
            401 -> ArticlePushViewHolder(parent)
            // load-more footer
            106 -> DetailCommentFooterViewHolder(parent)
            else -> NothingViewHolder(parent)
        }
    }
}
