/*
 * Builds the left-menu Bundle from subscription groups: one tab Bundle for each group with
 * children, plus that group's content Bundle collected in contents in the same order. The content
 * of the group at selectedIndex is also merged into the returned Bundle so the first list can be
 * shown.
 */
package com.sylato.rmt.subscription

import android.os.Bundle
import com.sylato.rmt.repository.SubscriptionGroupModel

class SubscriptionMenuBuilder(
    subscriptionContentType: SubscriptionContentType,
    private val selectedIndex: Int,
) {
    private val contentBuilder = SubscriptionBundleBuilder(subscriptionContentType, true)
    val contents = ArrayList<Bundle>()

    /**
     * selectedIndex counts only groups that pass HasSonsPredicate; e.g. groups A (no sons), B, C
     * with selectedIndex 1 select C. contents is appended to on each call, and a null list gives
     * an empty Bundle.
     */
    fun buildTabBundle(list: ArrayList<SubscriptionGroupModel>?, receiverId: String) =
        Bundle().also { ret ->
            list?.asSequence()
                ?.filter(HasSonsPredicate)
                ?.mapIndexedNotNull { index, item ->
                    item.sons?.let { sons ->
                        contentBuilder.createBundle(sons, receiverId)?.let { bundle ->
                            val isSelected = index == selectedIndex

                            if (isSelected) {
                                ret.putAll(bundle)
                            }

                            contents.add(bundle)

                            Bundle().also {
                                with(it) {
                                    putString("s_item_event_receiver_id_key", receiverId)
                                    putBoolean("b_vertical_tab_selected_state_key", isSelected)
                                    putString("s_vertical_tab_text_key", item.title)
                                }
                            }
                        }
                    }
                }
                ?.toCollection(ArrayList<Bundle>())
                ?.also { tabList ->
                    ret.putParcelableArrayList("pa_menu_tab_list_key", tabList)
                }
        }

    /**
     * True only when sons is non-null and non-empty.
     */
    private object HasSonsPredicate: Function1<SubscriptionGroupModel, Boolean> {
        override fun invoke(model: SubscriptionGroupModel) =
            model.sons.let { sons ->
                !(sons == null || sons.isEmpty())
            }
    }
}
