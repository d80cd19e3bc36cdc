/*
 * Builds a FlexibleAdapter from the Bundles emitted as the subscription block list, wrapping each
 * Bundle in a UserSubBlockItem; a null list yields an empty adapter.
 */
package com.sylato.rmt.subscription.user

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

class UserSubscriptionAdapter private constructor(listItems: ArrayList<AbstractFlexibleItem<RecyclerView.ViewHolder>>) : FlexibleAdapter<AbstractFlexibleItem<RecyclerView.ViewHolder>>(listItems) {
    companion object {
        /**
         * The private constructor makes create the only way to build the adapter, and items keep
         * the order of the input list.
         */
        fun create(list: ArrayList<Bundle>?): UserSubscriptionAdapter {
            val listItemToShow = arrayListOf<AbstractFlexibleItem<RecyclerView.ViewHolder>>()

            list?.forEach {
                val listItem: AppFlexibleItem<UserSubBlockItem.UserSubBlockViewHolder> =
                    UserSubBlockItem(it)
                listItemToShow.add(listItem.asFlexibleItem())
            }
            return UserSubscriptionAdapter(listItemToShow)
        }
    }

    enum class ItemType(val itemType: Int) {
        HeaderItem(0), BlockItem(1),
    }

}
