/*
 * Copies a bundle and adds the view holder's binding-adapter position to the copy under a fixed
 * key.
 */
package com.sylato.rmt.main

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView

fun create(holder: RecyclerView.ViewHolder, bundle: Bundle): Bundle {
    return createWithPosition(holder, bundle)
}

private fun createWithPosition(holder: RecyclerView.ViewHolder, bundle: Bundle): Bundle {
    return Bundle().apply {
        putAll(bundle)
        // RecyclerView gives NO_POSITION, which is -1, when the holder is not bound to an adapter.
        putInt("i_item_position_key", holder.bindingAdapterPosition)
    }
}
