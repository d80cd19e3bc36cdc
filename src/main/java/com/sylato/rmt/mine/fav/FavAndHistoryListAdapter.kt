/*
 * Backs a RecyclerView with an ordered list of Bundles, one per row, whose keys decide the row
 * type and content. getItemViewType reads a type from each Bundle, and onCreateViewHolder maps
 * that type to a footer, an article or an empty holder. The footer row's loading state is stored
 * inside its own Bundle, which setFooterState edits in place. Paging appends a batch through
 * replaceFooterWith, which drops the old footer before adding the new items.
 */
package com.sylato.rmt.mine.fav

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.detail.LoadState
import com.sylato.rmt.extensions.getArticleItemType
import com.sylato.rmt.extensions.logD
import com.sylato.rmt.ui.viewholder.ArticleOnePicView
import com.sylato.rmt.ui.viewholder.DetailCommentFooterViewHolder
import com.sylato.rmt.ui.viewholder.NothingViewHolder
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder
import java.util.LinkedList

class FavAndHistoryListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: LinkedList<Bundle> = LinkedList()

    override fun getItemViewType(position: Int): Int {
        val itemArgs = items.getOrNull(position)
        // The explicit "i_item_ui_type_key" wins unless it is absent or -1. Otherwise
        // getArticleItemType derives the type, and a missing position gives -1.
        return itemArgs?.getInt("i_item_ui_type_key", -1)?.takeIf { uiType ->
            uiType != -1
        } ?: itemArgs?.let { getArticleItemType(it) } ?: -1
    }

    override fun getItemCount(): Int = items.size

    private fun findFooterBundle(): Bundle? {
        // Type 106 marks the footer, and only the first such Bundle is used.
        return items.find { itemArgs ->
            itemArgs.getInt("i_item_ui_type_key", -1) == 106
        }
    }

    fun setFooterState(state: LoadState) {
        logD(msg = "notifyChangeFooterItemState state: ${state.name}")
        val footerBundle = findFooterBundle()
        if (footerBundle != null) {
            val loadState = footerBundle.getInt("b_comment_loading_next_state_key")
            // Skips the notify when the state is unchanged, avoiding a redundant rebind.
            if (loadState == state.value) {
                return
            }

            val position = items.indexOf(footerBundle)
            footerBundle.putInt("b_comment_loading_next_state_key", state.value)

            notifyItemChanged(position)
        }
    }

    fun getFooterState(): Int {
        val footerBundle = findFooterBundle()
        // With no footer row, NoMore's value is reported.
        return footerBundle?.getInt("b_comment_loading_next_state_key") ?: LoadState.NoMore.value
    }

    fun replaceFooterWith(items: ArrayList<Bundle>) {
        val oldFooterItem = findFooterBundle()
        if (oldFooterItem != null) {
            // The removal is wrapped so that a failing index lookup does not stop the append
            // below.
            kotlin.runCatching {
                val removePosition = this.items.indexOf(oldFooterItem)
                this.items.removeAt(removePosition)
                notifyItemRemoved(removePosition)
            }
        }

        // New rows go at the end. For example, 5 rows plus a footer become 5 rows, and a batch of
        // 3 is then inserted at positions 5 to 7.
        val startPos = this.items.size
        this.items.addAll(items)
        notifyItemRangeInserted(startPos, items.size)
    }

    fun removeItemsAt(itemIndexList: List<Int>): List<Bundle> {
        // Indices are resolved to Bundles before anything is removed, so earlier removals cannot
        // shift later indices. For example, [1,3] on [a,b,c,d] removes b and d, leaving [a,c]. An
        // out-of-range index throws.
        val removedIndexList = itemIndexList.map { ppk ->
            items[ppk]
        }
        removedIndexList.forEach { bundle ->
            items.remove(bundle)
        }
        notifyDataSetChanged()
        return removedIndexList
    }

    fun setItems(items: ArrayList<Bundle>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewBindingViewHolder<*> -> {
                holder.bindNullable(items.getOrNull(position))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            106 -> {
                DetailCommentFooterViewHolder(parent)
            }
            10, 11, 12, 13, 14, 16, 17 -> {
                ArticleOnePicView(parent)
            }
            else -> {
                NothingViewHolder(parent)
            }
        }
    }

    /**
     * A linear scan that returns the position of the first row whose "p_article_pk" matches, or
     * null if none does.
     */
    fun indexOfArticle(pk: String): Int? {
        var index = 0
        for (itemArgs in items) {
            if (itemArgs.getString("p_article_pk") == pk) {
                return index
            }
            index++
        }
        return null
    }
}
