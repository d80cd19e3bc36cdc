/*
 * Sends a like or unlike request to the given URL and reports the outcome as a single Bundle
 * through LiveData. The liked state for pk is stored locally only when the request succeeds.
 */
package com.sylato.rmt.detail

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.AppRepository
import kotlinx.coroutines.Dispatchers
import com.sylato.rmt.repository.sendFavOrUnFav

/**
 *
 * @Description:  与用户授权相关的行为ViewModel
 */
class UserAuthorizedActionViewModel : AppBaseViewModel() {

    fun sendLikeState(apiUrl: String, pk: String, like: Boolean): LiveData<Bundle> {
        return liveData(Dispatchers.Default) {
            // Any thrown error becomes a failed response, so the LiveData still emits a failure
            // bundle instead of ending without a value.
            val apiResponse = try {
                AppRepository.mainService.sendFavOrUnFav(apiUrl)
            } catch (e: Throwable) {
                ApiResponse.createFail(e)
            }
            val bundle = if (ApiResponse.isSuccess(apiResponse)) {
                val pre = NewsHistoryPreference()
                pre.setNewsLiked(pk, like)
                successBundle()
            } else {
                failureBundle()

            }
            emit(bundle)
        }
    }

}
