/*
 * Supplies tag lists by messaging over LiveEventBus channels named by string ids. refresh posts a
 * LOAD_NEXT_DATA request on the startReceiverId channel and puts uiIdentity in it as the reply
 * channel. A FinishLoadNext ReportEvent that arrives on that channel has its list pushed into a
 * StateFlow exposed as tags. tagUpdates only replays what setPendingData last stored. Replies are
 * observed through the owner's lifecycle.
 */
package com.sylato.rmt.detail

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.report.ReportEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class EventBusDataProvider(owner: LifecycleOwner, private val uiIdentity: String, private val startReceiverId: String?) :
    TagsDataSource {
    private var pendingData: List<Bundle>? = null
    private val dataFlow = MutableStateFlow<List<Bundle>?>(null)

    init {
        LiveEventBus.get<Any>(uiIdentity).observe(owner, Observer {
           if(it is Bundle){
               // A missing or unknown event name makes valueOf throw or yields null, so unrelated
               // bundles are skipped.
               val event = runCatching {
                   val eventKey = it.getString(ReportEvent::class.simpleName)
                   eventKey?.let { key ->
                                             ReportEvent.valueOf(key)

                   }
               }.getOrNull()

               if (event != null) {
                   logInfo(msg = "ViewEventExtension ->observeEvent onReceiveEvent ${event.name}")
                   logInfo(msg = "VideoFlow Pager receiver eventType:${event.name}")

                   when (event) {

                       ReportEvent.FinishLoadNext -> {
                           logInfo(msg = "VideoFlow Pager receiver isSuccess ${AppBaseViewModel.isSuccessResponse(it)}")
                           // emit suspends, so it runs in the owner's lifecycleScope; a missing
                           // list key emits null, and a list equal to the current value is not
                           // re-delivered by the StateFlow.
                           owner.lifecycleScope.launch {
                               dataFlow.emit(it.getParcelableArrayList("pa_news_pager_list_key"))
                           }

                       }

                          else -> {
                       }

                   }
               }
           }

        })
    }

    override suspend fun refresh() {

        // Without a start receiver id nothing is requested and tags keeps its last value, which
        // starts as null.
        startReceiverId?.let {
            val loadNextEvent = DetailLoadEvent.LOAD_NEXT_DATA
            val extras = Bundle()
            extras.putString("s_data_event_receiver_id_key", uiIdentity)
            val event = loadNextEvent
            val observable = LiveEventBus.get<Any>(it)
            val eventBundle = Bundle()
            // Keyed by the event class's simple name, the same way incoming ReportEvent bundles
            // are read.
            eventBundle.putString(DetailLoadEvent::class.simpleName, event.name)
            eventBundle.putAll(extras)
            logInfo(msg = "ViewEventExtension -> postEvent key: " + DetailLoadEvent::class.simpleName + " - value: " + event.name)
            logInfo(msg = "ViewEventExtension -> to receiverUi identity $it ")
            observable.post(eventBundle)

        }
    }



    override val tags: Flow<List<Bundle>?> get() = dataFlow

    /**
     * Each collection gets a new flow that emits pendingData as it is at that moment, once.
     */
    override val tagUpdates: Flow<List<Bundle>?> get() {
        return flow{
            emit(pendingData)
        }
    }

    fun setPendingData(data: List<Bundle>?) {
        pendingData = data
    }

}
