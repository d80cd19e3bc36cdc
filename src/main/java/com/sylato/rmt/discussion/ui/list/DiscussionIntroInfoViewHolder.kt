/*
 * Inflates the intro-info item layout without attaching it to the parent. On each bind it passes
 * the whole Bundle to bindIntroInfo on the binding.
 */
package com.sylato.rmt.discussion.ui.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.sylato.rmt.discussion.databinding.ItemDiscussionIntroInfoBinding
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

class DiscussionIntroInfoViewHolder(parent: ViewGroup)
    : ViewBindingViewHolder<ItemDiscussionIntroInfoBinding>(ItemDiscussionIntroInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)) {

    override fun onBind(params: Bundle) {
        binding.bindIntroInfo(params)
    }

}
