/*
 * RecyclerView adapter whose items are Bundles held by a NewsListNotifier. The UI type stored in
 * each Bundle picks the view holder, and holders that take bindings receive the Bundle.
 */
package com.sylato.rmt.ui.adapter

import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.sylato.rmt.extensions.createViewHolder
import com.sylato.rmt.ui.viewholder.DetailCommentFooterViewHolder
import com.sylato.rmt.ui.viewholder.NothingViewHolder
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

class NewsListAdapter(private val mLifecycleOwner: LifecycleOwner):
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val notifier = NewsListNotifier(this)

    override fun getItemCount(): Int {
        return notifier.list.size
    }

    override fun getItemViewType(position: Int): Int {
        // A missing item and a Bundle without the type key both give -1, and onCreateViewHolder
        // then receives -1 as the view type.
        val item = notifier.getItem(position) ?: return -1
        return item.getInt("i_item_ui_type_key", -1)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewBindingViewHolder<*>) {
            // Holders of other kinds are left unbound, and bindNullable may receive null.
            holder.bindNullable(notifier.getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 通用类型未能创建时，106 使用评论底部，其余为空占位
        return createViewHolder(parent, viewType, mLifecycleOwner) ?: if (viewType == 106) {
            DetailCommentFooterViewHolder(parent)
        } else {
            NothingViewHolder(parent)
        }
    }
}
