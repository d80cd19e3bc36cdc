/*
 * Edits the SettingsAdapter's list of row Bundles in place, finding rows by their type or id keys,
 * then tells the adapter which rows to redraw.
 */
package com.sylato.rmt.settings

import android.os.Bundle

class SettingsListController(private val adapter:SettingsAdapter) {

    fun setData(data: MutableList<Bundle>) {
        adapter.listData.clear()
        adapter.listData.addAll(data)
        adapter.notifyDataSetChanged()
    }

    fun updateMineInfo(itemData:Bundle){
        adapter.listData.forEachIndexed { index, bundle ->
            if(bundle.getInt("i_item_type_key") == ItemType.MineInfo.type) {
                bundle.putAll(itemData)
                adapter.notifyItemChanged(index)
                return
            }
        }
    }

    fun indexOfItemId(itemId: Int): Int?{
        adapter.listData.forEachIndexed { index, bundle ->
            if(bundle.getInt("i_item_id_key") == itemId) return index
        }

        return null
    }

    fun setShowReadDot(index: Int,isShow: Boolean) {
        val params = adapter.listData.getOrNull(index)
        params?.putBoolean("b_show_read_dot_key",isShow)
        adapter.notifyItemChanged(index)
    }

}
