/*
 * Holds one tab row's binding, inflated without attaching to the parent; if the binding is null, a
 * bare View becomes the row and binding stays null.
 */
package com.sylato.rmt.subscription

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.databinding.ItemVerticalTabBinding

class VerticalTabViewHolder(
    parent: ViewGroup,
    val binding: ItemVerticalTabBinding? = ItemVerticalTabBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
) : RecyclerView.ViewHolder(binding?.root ?: View(parent.context))
