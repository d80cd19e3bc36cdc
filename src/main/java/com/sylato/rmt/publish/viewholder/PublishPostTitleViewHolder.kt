/*
 * Provides the title row of the publish-post list as a view-binding holder that inflates its own
 * layout and reads nothing from the bound Bundle.
 */
package com.sylato.rmt.publish.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.sylato.rmt.databinding.ItemPublishpostTitileBinding
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

class PublishPostTitleViewHolder(parent: ViewGroup, mLayoutBinding: ItemPublishpostTitileBinding = ItemPublishpostTitileBinding.inflate(LayoutInflater.from(parent.context), parent, false)) :
    ViewBindingViewHolder<ItemPublishpostTitileBinding>(mLayoutBinding) {
    override fun onBind(params: Bundle) { }
}
