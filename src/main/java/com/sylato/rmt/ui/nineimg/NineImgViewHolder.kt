/*
 * Holds one grid cell's inflated ItemNineImgBinding and sets its tag label, which is shown with
 * text or hidden.
 */
package com.sylato.rmt.ui.nineimg

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.sylato.rmt.databinding.ItemNineImgBinding

/**
 * parent only supplies the inflater's context; the view is not attached to it.
 */
class NineImgViewHolder(
    parent: ViewGroup,
    val binding: ItemNineImgBinding = ItemNineImgBinding.inflate(
        LayoutInflater.from(parent.context), null,
        false
    )
) : NineGridView.ViewHolder(binding.root) {

    fun setPicTag(text: String?) {
        if (text != null) {
            binding.tag.text = text
            binding.tag.visibility = View.VISIBLE
        } else {
            binding.tag.visibility = View.GONE
        }
    }

    fun setPicTagVisibility(isVisible: Boolean) {
        binding.tag.visibility = if (isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
