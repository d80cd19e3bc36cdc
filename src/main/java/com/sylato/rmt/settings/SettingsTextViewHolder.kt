/*
 * Holds a plain text row of the settings list; bind shows the title whose string resource id is
 * stored in the bundle.
 */
package com.sylato.rmt.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.databinding.ItemSettingsTextBinding

/**
 * 文字类型
 */
class SettingsTextViewHolder(parent: ViewGroup,
                             private val mLayoutBinding: ItemSettingsTextBinding =
                                 ItemSettingsTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    : RecyclerView.ViewHolder(mLayoutBinding.root) {

    fun bind(entities: Bundle) {
        // Only the title key is read; other bundle entries are ignored.
        mLayoutBinding.textView.setText(entities.getInt("i_item_title_res_id_key"))
    }
}
