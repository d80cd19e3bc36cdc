/*
 * Backs a comment detail list whose rows are Bundles. Key "i_item_ui_type_key" selects the row
 * type: 120 for a comment with its CommentModel under "p_comment_obj_key", 106 for the loading
 * footer, and anything else for an empty holder. Comments are found by pk for like toggling,
 * removal, author refresh and first-item checks. New pages are appended after dropping the old
 * footer, and footer state changes rebind only that row.
 */
package com.sylato.rmt.detail

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.authorized.AuthorizedUtils
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.repository.CommentModel
import com.sylato.rmt.ui.viewholder.CommentDetailViewHolder
import com.sylato.rmt.ui.viewholder.DetailCommentFooterViewHolder
import com.sylato.rmt.ui.viewholder.NothingViewHolder
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

class CommentDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only the first footer row is returned, or null when none exists.
     */
    private fun findFooterBundle(): Bundle? {
        return items.firstOrNull {
            it.getInt("i_item_ui_type_key", -1) == 106
        }
    }

    private val items = ArrayList<Bundle>()
    /**
     * A missing type key or an out-of-range position gives -1, which onCreateViewHolder maps to
     * NothingViewHolder.
     */
    override fun getItemViewType(position: Int) = items.getOrNull(position)?.getInt("i_item_ui_type_key", -1) ?: -1
    override fun getItemCount() = items.size

    /**
     * Reads item 0 without checking its type, so a non-comment first row returns null.
     */
    fun getFirstCommentId(): String? {
        val first = items.getOrNull(0)?.getParcelable<CommentModel>("p_comment_obj_key")
        return first?.pk
    }

    /**
     * True only when the first comment row with this pk sits at index 0.
     */
    fun isFirstComment(commentId: String): Boolean {
        val idBundle = items.firstOrNull {
            it.getInt("i_item_ui_type_key", -1) == 120 && it.getParcelable<CommentModel>("p_comment_obj_key")?.pk == commentId
        }
        return idBundle != null && items.indexOf(idBundle) == 0
    }


    /**
     * For each comment row whose author uid matches the loaded user id, the author's nickname and
     * icon are copied in, stored back and that row is rebound.
     */
    fun updateAuthorOnLogin() {
        AuthorizedUtils.loadUserInfo { uId, _ ->
            items.forEachIndexed { idx, item ->
                if (item.getInt("i_item_ui_type_key", -1) == 120) {
                    item.getParcelable<CommentModel>("p_comment_obj_key")?.let {
                        if (it.author?.uid == uId) {
                            it.author!!.name = this@loadUserInfo.getNickname()
                            it.author!!.icon = this@loadUserInfo.getIcon()
                            item.putParcelable("p_comment_obj_key", it)
                            notifyItemChanged(idx)
                        }
                    }
                }

            }
        }
    }

    /**
     * The like flag means "already liked": true decrements the count, false, including a missing
     * flag, increments it. The flag is then flipped. Only the first comment row with this pk is
     * changed.
     */
    fun toggleCommentLike(commentId: String) {
        items.firstOrNull {
            it.getInt("i_item_ui_type_key", -1) == 120 && it.getParcelable<CommentModel>("p_comment_obj_key")?.pk == commentId
        }?.let {
            val comment = it.getParcelable<CommentModel>("p_comment_obj_key") ?: return
            val position = items.indexOf(it)
            if (position < 0) return
            val isCancelAction = it.getBoolean("b_comment_like_state_key")
            when (isCancelAction) {
                true -> comment.minusOneLikeNum()
                false -> comment.plusOneLikeNum()
            }
            it.putBoolean("b_comment_like_state_key", !isCancelAction)
            logInfo("notifyChangeCommentLikeState commentId:${commentId} isCancelAction:${isCancelAction}")
            notifyItemChanged(position)
        }
    }

    fun updateFooterState(state: LoadState) {
        logInfo("notifyChangeFooterItemState state: ${state.name}")
        findFooterBundle()?.let {
            // A missing state key reads as 0. The row is left unbound when the stored value
            // already equals state.value.
            if (it.getInt("b_comment_loading_next_state_key") == state.value) {
                return@let
            }
            val position = items.indexOf(it)
            it.putInt("b_comment_loading_next_state_key", state.value)
            notifyItemChanged(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewBindingViewHolder<*>) {
            holder.bindNullable(items.getOrNull(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            120 -> CommentDetailViewHolder(parent)
            106 -> DetailCommentFooterViewHolder(parent)
            else -> NothingViewHolder(parent)
        }
    }

    /**
     * New comments go at index 1, just after the row at index 0. This requires at least one row to
     * be present, otherwise add throws.
     */
    fun insertItem(itemData: Bundle) {
        items.add(1, itemData)
        notifyItemInserted(1)
    }

    /**
     * Appends rather than replaces. Any existing footer is removed first so the incoming page,
     * which may carry its own footer, ends the list. Example: rows [c, c, footer] plus 4 new rows
     * removes index 2, then inserts range 2..5.
     */
    fun replaceItems(items: ArrayList<Bundle>) {
        findFooterBundle()?.let {
            runCatching {
                val footerIndex = this.items.indexOf(it)
                this.items.removeAt(footerIndex)
                notifyItemRemoved(footerIndex)
            }
        }
        val start = this.items.size
        this.items.addAll(items)
        notifyItemRangeInserted(start, items.size)
    }

    /**
     * Removes only the first comment row with this pk. An unknown pk changes nothing.
     */
    fun removeComment(commentId: String) {
        val itemIndex = items.firstOrNull {
            it.getInt("i_item_ui_type_key", -1) == 120 && it.getParcelable<CommentModel>("p_comment_obj_key")?.pk == commentId
        }
        itemIndex?.let {
            val index = items.indexOf(itemIndex)
            if (index < 0) return
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }
}
