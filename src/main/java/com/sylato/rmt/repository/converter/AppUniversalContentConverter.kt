/*
 * Builds the Bundles that carry an OpenInfoModel between screens and hands out per-item receiver
 * ids. convert packs the model with its title, content url and an optional block id.
 * generateIdentityValue makes strictly increasing "ui:" ids, and the last two helpers read or copy
 * only the s_item_event_receiver_id_key entry.
 */
package com.sylato.rmt.repository.converter

import android.os.Bundle
import android.os.SystemClock
import androidx.core.os.bundleOf
import com.sylato.rmt.repository.OpenInfoModel

class AppUniversalContentConverter {
    companion object {
        fun convert(openInfoModel: OpenInfoModel?, blockId: String? = null): Bundle {
            return bundleOf(
                "p_open_info_entities" to openInfoModel,
                "s_block_id_key" to blockId,
                "s_list_title_key" to openInfoModel?.title,
                "s_list_api_url_key" to openInfoModel?.openContentUrl
            )
        }

        private var lastIdentity = 0L

        @Synchronized
        fun generateIdentityValue(): String {
            // Ids follow elapsedRealtime in milliseconds; one made in the same millisecond as the
            // last takes the next number, so no two ids are equal.
            lastIdentity = maxOf(lastIdentity + 1, SystemClock.elapsedRealtime())
            return "ui:$lastIdentity"
        }

        fun getIdentityValue(data: Bundle): String? {
            return data.getString("s_item_event_receiver_id_key")
        }

        /**
         * Copies only the receiver id, so a null or id-less Bundle yields a Bundle holding that
         * key with a null value.
         */
        fun getAtMostOnlyIdentityBundle(data: Bundle?): Bundle {
            return bundleOf(
                "s_item_event_receiver_id_key" to data?.getString("s_item_event_receiver_id_key")
            )
        }
    }
}
