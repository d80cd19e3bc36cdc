/*
 * Inflates the ItemReportLocalBinding layout as a list row and takes nothing from its bundle.
 */
package com.sylato.rmt.publish.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.sylato.rmt.databinding.ItemReportLocalBinding
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

class PublishPostLocaleViewHolder(
    parent: ViewGroup, binding: ItemReportLocalBinding =
        ItemReportLocalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) : ViewBindingViewHolder<ItemReportLocalBinding>(binding) {
    /**
     * Ignores params, so rebinding neither sets nor resets any view state.
     */
    override fun onBind(params: Bundle) {
    }
}
