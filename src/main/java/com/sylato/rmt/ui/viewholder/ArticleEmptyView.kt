/*
 * Shows an empty-state tip in a loading tip item. The tip is set once at construction, and binding
 * changes nothing.
 */
package com.sylato.rmt.ui.viewholder

import android.os.Bundle
import android.view.ViewGroup
import com.sylato.rmt.subscription.user.LayoutLoadingTipViewHolder
import com.sylato.rmt.subscription.user.showEmptyTip

class ArticleEmptyView(parent: ViewGroup) : LayoutLoadingTipViewHolder(parent) {

    init {
        mLoadingBinding.showEmptyTip()
    }

    override fun onBind(params: Bundle) {
    }
}
