/*
 * Shows a list of Bundles held by a FlowAdapterNotifier in a RecyclerView. Each row's int under
 * "i_item_ui_type_key" picks its view holder, and holders of type ViewBindingViewHolder receive
 * the row Bundle to bind.
 */
package com.sylato.rmt.detail.flow

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.extensions.getArticleItemTypes
import com.sylato.rmt.subscription.user.setFullSpan
import com.sylato.rmt.ui.viewholder.ArticleEmptyView
import com.sylato.rmt.ui.viewholder.BlockHeaderViewHolder
import com.sylato.rmt.ui.viewholder.DetailCommentFooterViewHolder
import com.sylato.rmt.ui.viewholder.NothingViewHolder
import com.sylato.rmt.ui.viewholder.VideoFlowItemViewHolder
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

class VideoFlowAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val dataStore = FlowAdapterNotifier(this)

    override fun getItemCount(): Int = dataStore.list.size

    /**
     * A null item or a missing key gives -1, which falls to NothingViewHolder.
     */
    override fun getItemViewType(position: Int) =
        dataStore.getItem(position)?.getInt("i_item_ui_type_key", -1) ?: -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // Empty, header and footer rows span the full width. Article item rows keep a single
            // span.
            0 -> ArticleEmptyView(parent).also { it.itemView.setFullSpan(true) }
            18 -> BlockHeaderViewHolder(parent).also { it.itemView.setFullSpan(true) }
            106 -> DetailCommentFooterViewHolder(parent).also { it.itemView.setFullSpan(true) }
            in getArticleItemTypes() -> VideoFlowItemViewHolder(parent)
            else -> NothingViewHolder(parent)
        }

    /**
     * Holders that are not ViewBindingViewHolder, such as the fallback holder if it is not one,
     * are left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewBindingViewHolder<*>) {
            holder.bindNullable(dataStore.getItem(position))
        }
    }
}
