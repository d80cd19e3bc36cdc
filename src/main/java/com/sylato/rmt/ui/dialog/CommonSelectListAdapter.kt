/*
 * Adapter for a single-choice list of row Bundles. It tracks one checked index, shows a check mark
 * only on that row, and reports taps through onItemCheckedCallback.
 */
package com.sylato.rmt.ui.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class CommonSelectListAdapter(
    private val mAllItemData: List<Bundle>,
    // 默认不选中任何项
    defaultCheckedPosition: Int = -1
) : RecyclerView.Adapter<CommonSelectItemViewHolder>() {

    /**
     * -1 means no row is checked.
     */
    private var mCurrentIndex = defaultCheckedPosition
    var onItemCheckedCallback: ((Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return mAllItemData.size
    }

    fun setChecked(position: Int) {
        // Tapping the row that is already checked neither redraws anything nor fires the callback.
        if (mCurrentIndex == position) {
            return
        }
        if (mCurrentIndex != -1) {
            // 先取消已经被选中的项的状态
            notifyItemChanged(mCurrentIndex)
        }
        mCurrentIndex = position
        notifyItemChanged(position)
        // Fires after the index is updated and both the old and the new row are scheduled to
        // rebind.
        onItemCheckedCallback?.invoke(position)
    }

    override fun onBindViewHolder(holder: CommonSelectItemViewHolder, position: Int) {
        holder.bindNullable(mAllItemData.getOrNull(position))
        holder.itemView.setOnClickListener {
            setChecked(position)
        }
        // INVISIBLE keeps the check mark's layout space, so row content does not shift when a row
        // is checked.
        holder.binding.selectDialogItemCB.visibility = if (position == mCurrentIndex) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonSelectItemViewHolder {
        return CommonSelectItemViewHolder(parent)
    }
}
