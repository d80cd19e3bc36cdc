/*
 * Loads one page of push history from a URL and turns each entry into a Bundle for the list. On
 * success the bundles are stored under one list key, and nextUrl is replaced by the page's next
 * URL for use as apiUrl on a following call.
 */
package com.sylato.rmt.push.history

import android.os.Bundle
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.repository.ApiCommonManager
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.PushHistoryModel
import com.sylato.rmt.repository.getPushHistoryData
import kotlinx.coroutines.flow.Flow

class PushHistoryViewModel : AppBaseViewModel() {

    var nextUrl: String? = null
        get() = field
        private set

    fun loadPushHistory(receiverId: String, apiUrl: String = ApiCommonManager.instance.pushHistoryListUrl): Flow<Bundle> = flowOf({
        AppRepository.mainService.getPushHistoryData(apiUrl)
    }) {
        setSuccessAction {
            source().data?.list?.asSequence()?.map {
                createBundle(receiverId, it)
            }?.toCollection(ArrayList())?.let {
                putParcelableArrayList("pa_list_ui_array_key", it)
            }
            // Becomes null when the response carries no data.
            nextUrl = source().data?.nextUrl
        }
    }

    companion object {

        fun createBundle(receiverId: String, model: PushHistoryModel): Bundle {
            return Bundle().apply {
                putString("s_item_event_receiver_id_key", receiverId)
                putInt(
                    "i_item_ui_type_key",
                    401
                )
                putParcelable("p_push_history_obj_key", model)
            }
        }
    }

}
