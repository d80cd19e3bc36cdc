/*
 * Wraps the inflated LastChildItemBinding root as a RecyclerView row; it has no bind method or
 * listeners of its own.
 */
package com.sylato.rmt.publish.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.databinding.LastChildItemBinding

class PublishPostMediaLastViewHolder(
    parent: ViewGroup, binding: LastChildItemBinding =
        LastChildItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) :RecyclerView.ViewHolder(binding.root)
