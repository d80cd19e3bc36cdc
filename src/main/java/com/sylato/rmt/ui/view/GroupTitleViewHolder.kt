/*
 * Holds a group-title row inflated without attaching it to the parent, since RecyclerView adds the
 * row itself. Binding copies the title string from the bundle, and a missing key leaves the title
 * empty.
 */
package com.sylato.rmt.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.sylato.rmt.databinding.ItemGroupTitleLayoutBinding
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

class GroupTitleViewHolder(parent: ViewGroup) :
    ViewBindingViewHolder<ItemGroupTitleLayoutBinding>(
        ItemGroupTitleLayoutBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
    ) {
    override fun onBind(params: Bundle) {
        binding.groupTitle.text = params.getString("s_group_title_key")
    }
}
