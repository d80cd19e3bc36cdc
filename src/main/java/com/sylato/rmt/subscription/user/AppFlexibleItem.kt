/*
 * Base list item built from a Bundle, identified by the string stored under "i_item_id_key".
 * equals and hashCode use only that id. asFlexibleItem casts away the ViewHolder type for adapter
 * calls.
 */
package com.sylato.rmt.subscription.user

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.extensions.logInfo
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

abstract class AppFlexibleItem<VH : RecyclerView.ViewHolder>(mItemData: Bundle) : AbstractFlexibleItem<VH>() {
    private val itemData = mItemData
    /**
     * A missing id is logged and becomes "unknown", so all id-less items compare equal.
     */
    private val itemId = mItemData.getString("i_item_id_key") ?: let {
        logInfo("AppFlexibleItem id is error!!!")
        "unknown"
    }

    final override fun equals(other: Any?): Boolean {
        return when (other) {
            is AppFlexibleItem<*> -> {
                other.itemId == itemId
            }
            else -> {
                false
            }
        }
    }

    final override fun hashCode(): Int {
        return itemId.hashCode()
    }

    fun getItemData(): Bundle {
        return itemData
    }

    fun asFlexibleItem(): AbstractFlexibleItem<RecyclerView.ViewHolder> {
        @Suppress("UNCHECKED_CAST")
        return this as AbstractFlexibleItem<RecyclerView.ViewHolder>
    }

}
