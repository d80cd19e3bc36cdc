/*
 * Selects the page whose channel id equals the Bundle's checked id, searching the adapter's
 * current list; an unmatched id falls back to page 0, and a missing id leaves the pager as it is.
 */
package com.sylato.rmt.main

import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.sylato.rmt.repository.ChannelManageModel

class PagerScrollTask(
    private val bundle: Bundle,
    private val pager: ViewPager2,
    private val notifier: MainItemFragment.MainItemPagerAdapter.ItemNotifier
) : Runnable {

    override fun run() {
        val id = bundle.getString("s_checked_channel_id_key") ?: return
        val index = notifier.list.indexOfFirst { item ->
            item.getParcelable<ChannelManageModel>("p_channel_manage_obj_key")?.id == id
        }
        pager.setCurrentItem(if (index != -1) index else 0)
    }
}
