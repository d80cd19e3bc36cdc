/*
 * Holder for the ItemPersonalActLtriBinding layout: it is inflated into the parent without
 * attaching, and each bind passes its params straight to the binding's bindActItem extension.
 */
package com.sylato.rmt.mine.activity.holder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.sylato.rmt.databinding.ItemPersonalActLtriBinding
import com.sylato.rmt.mine.activity.bindActItem
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

class ActLeftTextRightImgViewHolder(
    viewGroup: ViewGroup
) :
    ViewBindingViewHolder<ItemPersonalActLtriBinding>(
        ItemPersonalActLtriBinding.inflate(
            LayoutInflater.from(
                viewGroup.context
            ), viewGroup, false
        )
    ) {

    override fun onBind(params: Bundle) {
        binding.bindActItem(params)
    }

}
