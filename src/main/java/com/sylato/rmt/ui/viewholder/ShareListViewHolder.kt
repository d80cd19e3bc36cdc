/*
 * Inflates the share-content item layout into a holder whose onBind ignores its bundle, so the
 * layout shows only what its resources define.
 */
package com.sylato.rmt.ui.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.sylato.rmt.databinding.ItemShareContentBinding

class ShareListViewHolder(
    parent: ViewGroup,
    shareContentBinding: ItemShareContentBinding = ItemShareContentBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
) : ViewBindingViewHolder<ItemShareContentBinding>(shareContentBinding) {
    override fun onBind(params: Bundle) {
    }
}
