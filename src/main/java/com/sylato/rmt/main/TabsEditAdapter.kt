/*
 * Shows a list of Bundle items for tab editing, and each item picks its row layout from an integer
 * ui type key. The nested notifier owns the list, and the item count, view type and binding all
 * read from it. It adds a swap that moves items only while both are in the editing state.
 */
package com.sylato.rmt.main

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.BaseAdapterNotifier
import com.sylato.rmt.R
import com.sylato.rmt.ui.viewholder.DetailCommentFooterViewHolder
import com.sylato.rmt.ui.viewholder.NothingViewHolder
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

class TabsEditAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class TabsEditNotifier(adapter: TabsEditAdapter) :
        BaseAdapterNotifier(adapter) {

        /**
         * Returns true and swaps only when both positions hold an item whose state equals
         * EditMode.EDITING.type. For example, editing to editing swaps, while editing to any other
         * state, or to a missing item, returns false and leaves the list as it is.
         */
        fun swapIfEditing(fromPosition: Int, toPosition: Int) : Boolean{
            val fromState =  getItem(fromPosition)?.getInt("i_item_state_type_key")
            val toState = getItem(toPosition)?.getInt("i_item_state_type_key")
            val editMode = EditMode.EDITING.type
            return (fromState != null && fromState == editMode && fromState == toState ).also {
                if(it) {
                    super.swapItem(fromPosition, toPosition)
                }
            }
        }
    }

    val notifier = TabsEditNotifier(this)

    override fun getItemCount(): Int {
        return notifier.list.size;
    }

    override fun getItemViewType(position: Int): Int {
        // Items without the key, and null items, map to -1, which onCreateViewHolder turns into a
        // NothingViewHolder.
        return notifier.getItem(position)?.getInt("i_item_ui_type_key", -1) ?: -1
    }

    /**
     * ViewBinding holders get bindNullable even for a null item, TopTabsEditItemViewHolder is
     * bound only when the item exists, and any other holder is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ViewBindingViewHolder<*>)?.apply {
            bindNullable(notifier.getItem(position))
        } ?: (holder as? TopTabsEditItemViewHolder)?.let { h ->
            notifier.getItem(position)?.let {
                h.onBind(it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 20 builds an item row, 21 a group row and 106 the empty row; every other value,
        // including -1, gets a NothingViewHolder.
        when(viewType) {
            20 -> {
                return TopTabsEditItemViewHolder(parent);
            }
            21 -> {
                return TopTabsEditGroupViewHolder(parent)
            }
            106 -> {
                // This reuses the comment footer as the empty "my channel" row with a fixed height
                // from resources. The cast requires the footer text to sit inside a FrameLayout,
                // and it throws otherwise.
                return DetailCommentFooterViewHolder(parent, mNoMoreTipsRes = R.string.tab_edit_my_channel_empty).also {
                    it.binding.root.apply {
                        layoutParams = layoutParams.apply {
                            height = resources.getDimensionPixelOffset(R.dimen.tab_edit_empty_height)
                        }
                    }
                    val text = it.binding.noMoreText
                    text.apply {
                        layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                        }
                        setTextSize(14f)
                        setTextColor(ContextCompat.getColor(context, R.color.app_sub_title_color))
                    }
                }
            }
            else -> {
                return NothingViewHolder(parent)
            }
        }
    }

}
