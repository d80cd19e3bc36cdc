/*
 * Turns subscription item models into Android Bundles keyed by fixed strings: each item becomes
 * one Bundle, and the list of those Bundles goes under a single key of an outer Bundle. An
 * instance holds the content type and the unsubscribe-button flag and passes both into the
 * companion's per-item builder, which callers can also use directly. Each item's subscribed flag
 * is read from the repository at build time, so the Bundle is a snapshot of that state.
 */
package com.sylato.rmt.subscription

import android.os.Bundle
import com.sylato.rmt.repository.SubscriptionItemModel
import com.sylato.rmt.subscription.data.SubscriptionRepository

class SubscriptionBundleBuilder(
    private val mSubUiType: SubscriptionContentType,
    private val showUnsubscribedBtn: Boolean,
) {

    fun createBundle(
        list: ArrayList<SubscriptionItemModel>?,
        receiverId: String
    ): Bundle {
        // A null list gives an empty Bundle with no list key, while an empty list still writes the
        // key with an empty list.
        return Bundle().also { bundle ->
            list?.let {
                bundle.putParcelableArrayList(
                    "pa_content_tab_list_key",
                    it.asSequence().map { itemModel ->
                        createItemBundle(itemModel, receiverId, mSubUiType, showUnsubscribedBtn)
                    }
                        .toCollection(ArrayList())
                )
            }
        }
    }

    companion object {
        /**
         * Every Bundle holds the same receiver id, so every item reports to one receiver.
         */
        fun createItemBundle(
            itemModel: SubscriptionItemModel,
            receiverId: String,
            subUiType: SubscriptionContentType,
            showUnsubscribedBtn: Boolean,
        ): Bundle {
            return Bundle().apply {
                putString(
                    "s_item_event_receiver_id_key",
                    receiverId
                )
                putString(
                    "s_item_icon_url_key",
                    itemModel.pic
                )
                putString(
                    "s_item_title_key",
                    itemModel.title
                )
                putString(
                    "s_item_desc_key",
                    itemModel.desc
                )
                putParcelable(
                    "p_open_info_key",
                    itemModel.openInfoModel
                )
                putInt("i_subscription_content_type_id_key", subUiType.id)
                // Looked up in the repository instance for this content type by the item's pk;
                // later subscribe or unsubscribe calls do not change a Bundle already built.
                putBoolean(
                    "b_has_subscribed_btn_key",
                    SubscriptionRepository.getInstance(
                        subUiType
                    ).isSubscribed(itemModel.pk)
                )
                putBoolean(
                    "b_has_unsubscribed_btn_key",
                    showUnsubscribedBtn
                )
                putParcelable(
                    "p_subscription_item_obj_key",
                    itemModel
                )
                // The item UI type is written as 0 for every item built here.
                putInt(
                    "i_item_ui_type_key",
                    0
                )
            }
        }

    }
}
