/*
 * Wraps two network calls for the live screen: one sends a follow request and, on success, posts
 * the requested follow state to an observable flag, and the other fetches live data and emits one
 * Bundle holding either the data or the server message.
 */
package com.sylato.rmt.live.main

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.extensions.printLog
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.getLiveData
import com.sylato.rmt.repository.sendLiveUserFollow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

class LiveViewModel : AppBaseViewModel() {

    val subStateLiveData = MutableLiveData<Boolean>(false)

    fun changeAndSendSubState(
        apiUrl: String,
        userId: String?,
        newState: Boolean
    ): Flow<Bundle> {
        // A null userId is sent as an empty string; the flag takes newState as requested rather
        // than a value read from the response.
        return flowOf({ AppRepository.mainService.sendLiveUserFollow(apiUrl, userId.orEmpty()) }) {
            setSuccessAction {
                subStateLiveData.postValue(newState)
            }
        }
    }

    fun getLiveApiData(liveApiUrl: String): LiveData<Bundle> {
        return liveData(Dispatchers.IO) {
            // runCatching keeps a thrown request from ending the block, so a bundle is still
            // emitted, with data null in that case.
            val result = runCatching {
                AppRepository.mainService.getLiveData(liveApiUrl)
            }
            result.onFailure {
                it.printStackTrace()
                printLog(msg = "getLiveApiData ${it.message}")
            }
            val data = result.getOrNull()
            val bundle = if (ApiResponse.isSuccess(data)) {
                successBundle {
                    putParcelable("p_live_api_data_key", data?.data)
                }
            } else {
                failureBundle {
                    putString("s_api_msg_key", data?.msg)
                }
            }
            emit(bundle)
        }
    }

}
