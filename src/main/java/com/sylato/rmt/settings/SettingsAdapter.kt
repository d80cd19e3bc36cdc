/*
 * Displays settings rows that are each described by a Bundle in listData, which callers fill and
 * edit directly. The int under "i_item_type_key" picks the view type, onCreateViewHolder turns it
 * into a holder class through ItemType, and onBindViewHolder hands the row's Bundle to that
 * holder. updateItemData merges new keys into one row by its "i_item_id_key" and refreshes only
 * that position. findDescribeById reads a row's describe text by the same id.
 */
package com.sylato.rmt.settings

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.R
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

class SettingsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val listData = ArrayList<Bundle>()

    override fun getItemViewType(position: Int): Int {
        // An out-of-range position, or a row without a type key, yields -1 here instead of
        // throwing.
        return listData.getOrNull(position)?.let {
            it.getInt("i_item_type_key", -1)
        } ?: -1
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder that matches none of these branches, such as SettingsDividerViewHolder, is
        // created but never bound.
        when (holder) {
            is SettingsBtnViewHolder -> {
                holder.bind(listData[position])
            }
            is SettingsCommonViewHolder -> {
                holder.bind(listData[position])
            }
            is SettingsTextViewHolder -> {
                holder.bind(listData[position])
            }
            is ViewBindingViewHolder<*> -> {
                holder.bindNullable(listData[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // This when is an expression with no else, so every ItemType value needs a branch and a
        // new row type must be added here.
        return when (ItemType.fromType(viewType)) {
            ItemType.Btn -> SettingsBtnViewHolder(parent)
            ItemType.Common -> SettingsCommonViewHolder(parent)
            ItemType.Text -> SettingsTextViewHolder(parent)
            ItemType.Divider -> SettingsDividerViewHolder(parent)
            // Reuses the divider holder with a different dimension instead of its default height.
            ItemType.MineDivider -> SettingsDividerViewHolder(
                parent,
                parent.resources.getDimensionPixelOffset(R.dimen.mine_setting_item_divider_height)
            )
            ItemType.MineInfo -> SettingsMineViewHolder(parent)
        }
    }

    fun findDescribeById(id: Int): String? {
        // If several rows share an id, the first one wins; an unknown id or a missing describe key
        // gives null.
        return listData.firstOrNull { it.getInt("i_item_id_key", -1) == id }
            ?.getString("s_item_describe_key")
    }

    /**
     * Changes the stored Bundle in place: keys in updateData overwrite existing ones and all other
     * keys stay, so the next bind sees the merged data. An unknown id returns without any notify.
     */
    fun updateItemData(id: Int, updateData: Bundle) {
        val changeItemData =
            listData.firstOrNull { it.getInt("i_item_id_key", -1) == id }
                ?: return
        val index = listData.indexOf(changeItemData)
        if (index == -1) return
        logInfo(msg = "notifyAccountItemChange position:$index changeItemData:$changeItemData ")
        changeItemData.putAll(updateData)
        notifyItemChanged(index)
    }
}
