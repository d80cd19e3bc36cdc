/*
 * Inflates the big-picture ad item and hands its title, author, tag container and one picture view
 * to an AdItemBinder.
 */
package com.sylato.rmt.detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.sylato.rmt.databinding.ItemDetailAdBigPicBinding
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

class DetailAdBigPicViewHolder(parent: ViewGroup, context: Context = parent.context) :
    ViewBindingViewHolder<ItemDetailAdBigPicBinding>(
        ItemDetailAdBigPicBinding.inflate(
            LayoutInflater.from(
                context
            ), parent, false
        )
    ) {
    private val binder = AdItemBinder(this, binding.adTitleTv, binding.adAuthorTv, binding.adTagLL, listOf(binding.adPicIv))
    /**
     * The binder fills those views from the item's Bundle on each bind.
     */
    override fun onBind(params: Bundle) {
        binder.bind(params)

    }
}
