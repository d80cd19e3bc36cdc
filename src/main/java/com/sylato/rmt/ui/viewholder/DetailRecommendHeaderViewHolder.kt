/*
 * Shows a static recommend-section header whose content comes from its inflated layout.
 */
package com.sylato.rmt.ui.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.sylato.rmt.databinding.ItemRecommendHeaderBinding

class DetailRecommendHeaderViewHolder(
    parent: ViewGroup,
    binding: ItemRecommendHeaderBinding =
        ItemRecommendHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) :
    ViewBindingViewHolder<ItemRecommendHeaderBinding>(binding) {
    /**
     * Bind params are ignored; there is nothing to refresh per bind.
     */
    override fun onBind(params: Bundle) {

    }
}
