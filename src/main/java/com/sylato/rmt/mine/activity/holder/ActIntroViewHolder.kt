/*
 * Recycler item holder for the author intro card: it inflates the intro layout into the parent
 * without attaching it and hands each bind's params to its IntroTabsBinder.
 */
package com.sylato.rmt.mine.activity.holder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.sylato.rmt.databinding.ItemPersonalActIntroBinding
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

/**
 * user Intro ViewHolder
 */
class ActIntroViewHolder(viewGroup: ViewGroup) :
    ViewBindingViewHolder<ItemPersonalActIntroBinding>(
        ItemPersonalActIntroBinding.inflate(
            LayoutInflater.from(
                viewGroup.context
            ), viewGroup, false
        )
    ) {

    /**
     * One binder per holder, so its tab views persist across rebinds of this holder.
     */
    val tabsBinder = IntroTabsBinder()

    override fun onBind(params: Bundle) {
        tabsBinder.bind(binding, params)
    }

}
