/*
 * Runs the account write-off request and reports its outcome as a single Bundle through LiveData,
 * doing the work on Dispatchers.IO. Each call to writeOffStatus builds a fresh LiveData, whose
 * block runs once an observer becomes active.
 */
package com.sylato.rmt.settings

import android.os.Bundle
import android.webkit.URLUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.RmtApplication
import com.sylato.rmt.repository.ApiCommonManager
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.writeOffAccount
import com.sylato.rmt.upload.NetworkUtils
import kotlinx.coroutines.Dispatchers

class WriteOffViewModel : AppBaseViewModel() {

    fun writeOffStatus(): LiveData<Bundle> {
        return liveData(Dispatchers.IO) {
            try {
                val writeOffApi = ApiCommonManager.getInstance().writeOffApi
                // The request fails early, without calling the service, when there is no network
                // or the configured write-off API URL is invalid.
                if (!NetworkUtils.isNetworkConnected(RmtApplication.getInstance()) || !URLUtil.isValidUrl(writeOffApi)) {
                    emit(AppBaseViewModel.failureBundle())
                } else {
                    val response = AppRepository.mainService.writeOffAccount()
                    val resp: Bundle = if (ApiResponse.isSuccess(response)) {
                        AppBaseViewModel.successBundle()
                    } else {
                        AppBaseViewModel.failureBundle()
                    }.apply {
                        // The server message is added to both the success and the failure bundle
                        // under s_api_msg_key.
                        putString("s_api_msg_key", response.msg)
                    }
                    emit(resp)
                }
            } catch (e: Throwable) {
                // Any throwable is reported to the observer as a plain failure bundle with no
                // server message.
                emit(AppBaseViewModel.failureBundle())
            }
        }
    }
}
