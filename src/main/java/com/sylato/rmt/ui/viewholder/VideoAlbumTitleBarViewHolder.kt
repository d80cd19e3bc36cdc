/*
 * Inflates the video album title bar item; its onBind ignores the params, so the row shows only
 * the layout's own content.
 */
package com.sylato.rmt.ui.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.sylato.rmt.databinding.ItemVideoAlbumTitleBinding

class VideoAlbumTitleBarViewHolder(parent: ViewGroup, binding: ItemVideoAlbumTitleBinding= ItemVideoAlbumTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)) :
    ViewBindingViewHolder<ItemVideoAlbumTitleBinding>(binding) {
    override fun onBind(params: Bundle) {
    }
}
