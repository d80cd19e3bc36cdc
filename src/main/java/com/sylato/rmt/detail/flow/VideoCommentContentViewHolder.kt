/*
 * Wraps the dark comment row layout, inflated from the parent unless a binding is passed in, and
 * passes each bound Bundle to a CommentViewHolder built on that same binding.
 */
package com.sylato.rmt.detail.flow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.sylato.rmt.databinding.ItemDarkCommentViewBinding
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

class VideoCommentContentViewHolder(parent: ViewGroup, binding: ItemDarkCommentViewBinding = ItemDarkCommentViewBinding.inflate(
    LayoutInflater.from(parent.context),
    parent,
    false
)) : ViewBindingViewHolder<ItemDarkCommentViewBinding>(binding) {

  /**
   * Created once per holder and reused on every bind.
   */
  private val binder = CommentViewHolder(binding)

  override fun onBind(params: Bundle) {
    binder.bind(params)
  }
}
