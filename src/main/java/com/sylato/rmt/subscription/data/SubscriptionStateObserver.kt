/*
 * Turns change notifications from the subscription repository into lists of full items on two
 * shared flows, one for newly subscribed items and one for unsubscribed ones. start launches an IO
 * coroutine that collects the repository's change flow for one content type. For each bundle, it
 * looks up every pk it carries through the repository. cancel stops that coroutine through the
 * stored job.
 */
package com.sylato.rmt.subscription.data

import com.sylato.rmt.repository.SubscriptionItemModel
import com.sylato.rmt.subscription.SubscriptionContentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SubscriptionStateObserver(
    private val scope: CoroutineScope
) {
    /**
     * These flows have no replay or buffer, so emit waits for active collectors, and a list
     * emitted while no one is collecting is lost.
     */
    private val subscribedFlow = MutableSharedFlow<List<SubscriptionItemModel>>()
    private val unsubscribedFlow = MutableSharedFlow<List<SubscriptionItemModel>>()
    private var job: Job? = null

    fun cancel() {
        job?.cancel()
    }

    fun getSubscribedFlow(): Flow<List<SubscriptionItemModel>> {
        return subscribedFlow
    }

    fun getUnsubscribedFlow(): Flow<List<SubscriptionItemModel>> {
        return unsubscribedFlow
    }

    fun start(
        subUiType: SubscriptionContentType
    ) {
        job = scope.launch(Dispatchers.IO) {
            val repository = SubscriptionRepository.getInstance(subUiType)

            // collectLatest cancels the handling of a bundle when a newer one arrives, so lookups
            // and emits for the older bundle may never finish.
            repository.subscriptionChangedFlow().collectLatest { bundle ->
                val pks = bundle.getStringArrayList("pa_sub_pks_key")
                // Pks with no stored item are skipped, and when no pk resolves, nothing is
                // emitted.
                if (null != pks) {
                    val subItemMods = mutableListOf<SubscriptionItemModel>()
                    pks.forEach { pk ->
                        val subItem = repository.getSubscriptionItem(pk)
                        if (null != subItem) {
                            subItemMods.add(subItem)
                        }
                    }
                    if (subItemMods.isNotEmpty()) {
                        subscribedFlow.emit(subItemMods)
                    }
                }
                // The unsubscribed list from the same bundle is handled after the subscribed one,
                // so its emit waits until the subscribed emit is done.
                val unsubscribedPks = bundle.getStringArrayList("pa_un_sub_pks_key")
                if (null != unsubscribedPks) {
                    val subItemMods = mutableListOf<SubscriptionItemModel>()
                    unsubscribedPks.forEach { pk ->
                        val subItem = repository.getSubscriptionItem(pk)
                        if (null != subItem) {
                            subItemMods.add(subItem)
                        }
                    }
                    if (subItemMods.isNotEmpty()) {
                        unsubscribedFlow.emit(subItemMods)
                    }
                }
            }
        }
    }
}
