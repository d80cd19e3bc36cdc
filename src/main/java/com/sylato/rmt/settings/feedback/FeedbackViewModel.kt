/*
 * Sends feedback on the IO dispatcher inside a liveData builder, which emits exactly one Bundle
 * per call. A response that passes ApiResponse.isSuccess yields a success bundle, and any other
 * response yields a failure bundle carrying the API message. If the call throws, the result is a
 * failure bundle carrying the exception message instead.
 */
package com.sylato.rmt.settings.feedback

import android.os.Bundle
import androidx.lifecycle.liveData
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.AppRepository
import kotlinx.coroutines.Dispatchers
import com.sylato.rmt.repository.submitFeedbackInfo

class FeedbackViewModel : AppBaseViewModel() {

    /**
     * Each call builds a new LiveData whose block starts once it gets an active observer, so
     * calling this again sends the request again.
     */
    fun submitFeedback(content: String, contractInfo: String, imagePath: String?) = liveData<Bundle>(Dispatchers.IO) {
        val resultFlag = try {
            val resultValue = AppRepository.mainService.submitFeedbackInfo(
                content = content, contractInfo = contractInfo, imagePath = imagePath
            ).onResult {
                logInfo("onResult stat:$stat -- msg:$msg")
            }
            if (ApiResponse.isSuccess(resultValue)) {
                successBundle { }
            } else {
                failureBundle { putString("s_api_msg_key", resultValue.msg) }
            }
        } catch (e: Exception) {
            failureBundle { putString("s_app_exception_msg_key", e.message) }
        }
        emit(resultFlag)
    }

}
