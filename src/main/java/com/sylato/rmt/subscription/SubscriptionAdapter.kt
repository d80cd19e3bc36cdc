/*
 * Shows subscription Bundles held by a Notifier and picks the view holder from each Bundle's ui
 * type. Type 0 gets SubscriptionViewHolder, and anything else, including a missing type, gets
 * NothingViewHolder. The Notifier changes the list through BaseAdapterNotifier's append, replace
 * and remove calls. It matches Bundles by the pk of the SubscriptionItemModel stored in them.
 */
package com.sylato.rmt.subscription

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.BaseAdapterNotifier
import com.sylato.rmt.repository.SubscriptionItemModel
import com.sylato.rmt.ui.viewholder.NothingViewHolder
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

class SubscriptionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val notifier = Notifier(this)

    val subscriptionNotifier: Notifier
        get() = notifier

    override fun getItemCount(): Int {
        return subscriptionNotifier.list.size
    }

    override fun getItemViewType(position: Int): Int {
        return subscriptionNotifier.getItem(position)?.getInt("i_item_ui_type_key", -1) ?: -1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ViewBindingViewHolder<*>)?.bindNullable(
            subscriptionNotifier.getItem(
                position
            )
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                SubscriptionViewHolder(parent)
            }
            else -> NothingViewHolder(parent)
        }
    }

    class Notifier(adapter: RecyclerView.Adapter<*>) : BaseAdapterNotifier(adapter) {
        /**
         * New Bundles are checked only against the current list, not against each other, so
         * appending pks [3, 3] to [1, 2] adds both. A null pk is skipped when any listed Bundle
         * has a null pk or no model.
         */
        fun appendNewItems(update: List<Bundle>) {
            val insertList: MutableList<Bundle> = mutableListOf()
            update.forEach { newBundle ->
                val pk = newBundle.getParcelable<SubscriptionItemModel>("p_subscription_item_obj_key")?.pk
                if (list.none { it.getParcelable<SubscriptionItemModel>("p_subscription_item_obj_key")?.pk == pk })
                    insertList.add(newBundle)
            }
            appendData(insertList)
        }

        /**
         * Keeps the list's length and order, swapping each item for the first update Bundle with
         * the same pk. Items without a model, pk or match stay, and update Bundles with no match
         * are dropped.
         */
        fun replaceMatching(updateItems: List<Bundle>) {
            replaceData(list.map { list ->
                list.getParcelable<SubscriptionItemModel>("p_subscription_item_obj_key")
                    ?.let { subscriptionItemModel ->
                        subscriptionItemModel.pk?.let { itemModelId ->
                            updateItems.find {
                                it.getParcelable<SubscriptionItemModel>(
                                    "p_subscription_item_obj_key"
                                )?.pk == itemModelId
                            }
                        }
                    } ?: list
            })
        }

        /**
         * Looks up the index again for each update, so earlier removals cannot shift it. Only the
         * first Bundle with that pk is removed, and updates without a pk are ignored.
         */
        fun removeItems(update: List<Bundle>) {
            update.forEach { newBundle ->
                newBundle.getParcelable<SubscriptionItemModel>("p_subscription_item_obj_key")
                    ?.let { model ->
                        model.pk
                    }
                    ?.also { pk ->
                        list.indexOfFirst { bundle ->
                            bundle.getParcelable<SubscriptionItemModel>("p_subscription_item_obj_key")?.pk == pk
                        }.takeIf { index ->
                            index != -1
                        }?.let { index ->
                            removeData(index)
                        }
                    }
            }
        }
    }
}
