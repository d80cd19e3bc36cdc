/*
 * Tells DiffUtil that two Bundles are the same item when their type-name strings match, two
 * missing ones included, and have equal contents when bundlesEqual says so.
 */
package com.sylato.rmt.entities

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import com.sylato.rmt.extensions.bundlesEqual

internal class ContentListItemDiffCallback : DiffUtil.ItemCallback<Bundle>() {

    override fun areItemsTheSame(oldItem: Bundle, newItem: Bundle) =
        oldItem.getString("s_item_type_name_key") ==
                newItem.getString("s_item_type_name_key")

    override fun areContentsTheSame(oldItem: Bundle, newItem: Bundle) =
        oldItem.bundlesEqual(newItem)
}
