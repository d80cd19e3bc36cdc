/*
 * Inflates the single-picture ad item and passes its title, author, tag container and one picture
 * view to an AdItemBinder, which fills them from each Bundle.
 */
package com.sylato.rmt.detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.sylato.rmt.databinding.ItemDetailAdOnePicBinding
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

class DetailAdOnePicViewHolder(parent: ViewGroup, context: Context = parent.context): ViewBindingViewHolder<ItemDetailAdOnePicBinding>(ItemDetailAdOnePicBinding.inflate(
    LayoutInflater.from(context),parent,false)) {
    private val binder = AdItemBinder(this,binding.adTitleTv,binding.adAuthorTv,binding.adTagLL,listOf(binding.adPicIv))
    override fun onBind(params: Bundle) {
        binder.bind(params)
    }

}
