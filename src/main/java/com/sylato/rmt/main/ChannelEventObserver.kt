/*
 * Handles bus events for MainItemFragment, where each payload must be a Bundle that stores the
 * event name under a key equal to ChannelEvent's simple class name. A state-change event merges
 * new channel models into the fragment's entity Bundles by id, sorts them by rank, hands the
 * filtered list to the pager adapter and posts a PagerScrollTask. A click event moves the pager to
 * the page whose channel id matches. When once is true the event key is removed, so the same
 * Bundle delivered again is ignored.
 */
package com.sylato.rmt.main

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.repository.ChannelManageModel

class ChannelEventObserver(
    private val once: Boolean,
    private val owner: LifecycleOwner,
    private val fragment: MainItemFragment
) : Observer<Any?> {

    override fun onChanged(it: Any?) {
        if (it !is Bundle) return
        // valueOf throws on an unknown name and runCatching turns that into null, so unknown or
        // missing names are ignored; with once set the key is removed even then.
        runCatching {
            it.getString(ChannelEvent::class.simpleName)?.let { name ->
                if (once) it.remove(ChannelEvent::class.simpleName)
                ChannelEvent.valueOf(name)
            }
        }.getOrNull()?.also { event ->
            logInfo("ViewEventExtension ->observeEvent onReceiveEvent ${event.name}")
            when (event) {
                ChannelEvent.CHANNEL_STATE_CHANGED -> {
                    val stateList = it.getParcelableArrayList<ChannelManageModel>("pa_channel_state_list_key") ?: return@also
                    val pagerAdapter = fragment.pagerAdapter ?: return@also
                    val entities = fragment.getEntities()
                    // Entities with no model of the same id keep their current one, e.g. states
                    // for A and C leave B untouched.
                    entities.forEach { entity ->
                        val matchedState = stateList.firstOrNull { model ->
                            model.id == entity.getParcelable<ChannelManageModel>("p_channel_manage_obj_key")?.id
                        }
                        if (null != matchedState) {
                            entity.putParcelable("p_channel_manage_obj_key", matchedState)
                        }
                    }
                    if (entities.size > 1) {
                        entities.sortWith(ChannelRankComparator())
                    }
                    pagerAdapter.notifier.replaceData(fragment.getFilteredEntities())
                    val pager = fragment.binding?.childViewPager2 ?: return@also
                    // Posted so the scroll runs after the replaced data has been handed to the
                    // adapter.
                    pager.post(
                        PagerScrollTask(
                            bundle = it,
                            pager = pager,
                            notifier = pagerAdapter.notifier
                        )
                    )
                }
                ChannelEvent.CHANNEL_ITEM_CLICK -> {
                    val entities = fragment.getFilteredEntities()
                    val clickIndex = entities.indexOfFirst { item ->
                        val model = item.getParcelable<ChannelManageModel>("p_channel_manage_obj_key")?.id
                        // If the event has no state model this id is null, which also matches an
                        // entry that has no model.
                        val state = it.getParcelable<ChannelManageModel>("p_channel_state_obj_key")?.id
                        model == state
                    }
                    if (clickIndex == -1) return
                    val pager = fragment.binding?.childViewPager2 ?: return@also
                    pager.setCurrentItem(clickIndex)
                }
                else -> {
                    // ignore
                }
            }
        }
    }
}
