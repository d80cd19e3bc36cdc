/*
 * Listens to global collection-change events from the moment it is constructed, because init
 * starts the observation. When an article is un-collected, its row is removed from the adapter. A
 * flag that reports whether any subscription was added is passed on to onSubChange.
 */
package com.sylato.rmt.mine.fav

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.sylato.rmt.detail.DetailEventDelegate.DetailChangeType
import com.sylato.rmt.extensions.observeEvent

class FavSubscriptionObserveDelegate(
    private val mLifecycleOwner: LifecycleOwner,
    private val mAdapter: FavAndHistoryListAdapter,
    private val onSubChange: (Boolean) -> Unit
) {

    private val subChangeData = MutableLiveData<Boolean>()

    init {
        observeEvents()
    }

    private fun observeEvents() = mLifecycleOwner.apply {
        observeEvent("s_global_collection_event_key") { type: DetailChangeType, data ->
            val oldSubChange = subChangeData.value ?: false
            when (type) {
                DetailChangeType.ChangeCollect -> {
                    val isSub = data.getBoolean("b_is_add_subscribe")
                    // Only an un-collect event removes the matching row. A missing key or an
                    // article not found in the adapter leaves the list untouched.
                    data.takeIf { !isSub }?.let {
                        val subKey = it.getString("s_subscribe_key")
                        subKey?.let(mAdapter::indexOfArticle)?.let {
                            mAdapter.removeItemsAt(listOf(it))
                        }
                    }.also {
                        // The flag stays true once any add event has been seen; for example,
                        // remove gives false, then add gives true, then remove still gives true.
                        subChangeData.value = isSub || oldSubChange
                    }
                }

                else -> {

                }
            }
        }

        // setValue notifies observers even when the value is unchanged, so onSubChange can run
        // again with the same value.
        subChangeData.observe(this) { onSubChange(it) }
    }

}
