/*
 * Orders entity Bundles by ascending rank, and a Bundle without a model counts as Int.MAX_VALUE,
 * so it sorts last.
 */
package com.sylato.rmt.main

import android.os.Bundle
import com.sylato.rmt.repository.ChannelManageModel

class ChannelRankComparator : Comparator<Bundle> {

    override fun compare(o1: Bundle, o2: Bundle): Int {
        val rank1 = o1.getParcelable<ChannelManageModel>("p_channel_manage_obj_key")?.rank ?: Int.MAX_VALUE
        val rank2 = o2.getParcelable<ChannelManageModel>("p_channel_manage_obj_key")?.rank ?: Int.MAX_VALUE
        // compareValues avoids subtraction overflow.
        return compareValues(rank1, rank2)
    }
}
