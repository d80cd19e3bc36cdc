/*
 * Backs the interest list with a LinkedList of Bundles. Each Bundle is tagged with a view type
 * under "i_item_ui_type_key", and onCreateViewHolder uses that tag to pick the holder.
 * ListDataStore is handed this adapter and a lambda returning the live list. The footer item (type
 * 106) keeps its load state under "b_comment_loading_next_state_key", and the footer methods read
 * and change it in place. The joined card (type 110) is updated by editing its nested list.
 * NineImgLoader.Helper is bound only while the adapter is attached to a RecyclerView.
 */
package com.sylato.rmt.discussion.ui.interest

import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.detail.LoadState
import com.sylato.rmt.discussion.ui.list.DiscussionPostViewHolder
import com.sylato.rmt.discussion.ui.list.DiscussionVideoViewHolder
import com.sylato.rmt.discussion.ui.list.ListDataStore
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.ui.nineimg.NineImgLoader
import com.sylato.rmt.ui.viewholder.DetailCommentFooterViewHolder
import com.sylato.rmt.ui.viewholder.NothingViewHolder
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder
import java.util.LinkedList

class InterestListAdapter(
    private val mLifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = LinkedList<Bundle>()
    /**
     * A read-only view of the same LinkedList, not a copy, so changes to items show through.
     */
    private val itemList: List<Bundle> = items
    val loadMorePresenter = ListDataStore(this) { items }

    override fun getItemCount(): Int = items.size
    /**
     * Out-of-range positions or Bundles without the key yield -1, which onCreateViewHolder maps to
     * NothingViewHolder.
     */
    override fun getItemViewType(position: Int): Int =
        items.getOrNull(position)?.getInt("i_item_ui_type_key", -1) ?: -1

    private val nineImgHelper = NineImgLoader.Helper()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Maps an adapter position to the nine-image loader of the post holder there. It gives
        // null when the position has no laid-out holder or holds another type.
        nineImgHelper.bind(recyclerView) {
            (recyclerView.findViewHolderForAdapterPosition(it) as? DiscussionPostViewHolder)?.nineImgLoader
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        nineImgHelper.unBind()
    }

    /**
     * A linear scan that returns the first footer Bundle, or null when there is no footer.
     */
    private fun findFooterBundle() = items.find {
        (it.getInt("i_item_ui_type_key", -1)) == 106
    }

    fun removeFooterItem() {
        findFooterBundle()?.also {
            // runCatching swallows any exception from the lookup, removal or notify call.
            runCatching {
                val index = items.indexOf(it)
                items.removeAt(index)
                notifyItemRemoved(index)
            }
        }
    }

    fun getFooterState(): Int {
        // With no footer it reports NoMore, so a list without a footer reads as fully loaded.
        return findFooterBundle()?.getInt("b_comment_loading_next_state_key") ?: LoadState.NoMore.value
    }

    fun updateFooterState(state: LoadState) {
        logInfo("notifyChangeFooterItemState state: ${state.name}")
        findFooterBundle()?.also {
            // An unchanged state returns early to avoid a needless rebind.
            if (it.getInt("b_comment_loading_next_state_key") == state.value) {
                return
            }
            val index = items.indexOf(it)
            // Mutates the stored Bundle in place, then notifies so the footer holder rebinds with
            // the new state.
            it.putInt("b_comment_loading_next_state_key", state.value)
            notifyItemChanged(index)
        }
    }

    fun getItemAt(index: Int): Bundle? = items.getOrNull(index)

    /**
     * When no type-110 item exists, nothing happens. Otherwise builder edits the nested list in
     * place, and the item is notified even when the list key is absent.
     */
    fun updateJoinedItems(builder: (ArrayList<Bundle>)->Unit) {
        val index = itemList.indexOfFirst {
            it.getInt("i_item_ui_type_key", -1) == 110
        }
        if (index != -1) {
            getItemAt(index)?.also {
                it.getParcelableArrayList<Bundle>("p_subscriptionItem_models")?.also(builder)
            }
            notifyItemChanged(index)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            101 -> DiscussionPostViewHolder(parent)
            102 -> DiscussionVideoViewHolder(parent)
            110 -> DiscussionJoinedListViewHolder(parent)
            111 -> InterestBannerViewHolder(parent, mLifecycleOwner)
            112 -> InterestSquareTitleViewHolder(parent)
            106 -> DetailCommentFooterViewHolder(parent)
            else -> NothingViewHolder(parent)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions past the end are ignored, and only ViewBindingViewHolder subclasses receive
        // data.
        items.getOrNull(position)?.let {
            if (holder is ViewBindingViewHolder<*>) {
                holder.bindNullable(it)
            }
        }
    }
}
