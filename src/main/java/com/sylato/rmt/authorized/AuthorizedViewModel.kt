/*
 * Wraps the phone authorization requests on mainService (phone verification, code request, phone
 * binding and login) and reports each outcome to the UI as a Bundle keyed by fixed strings.
 * getAuthorizedCode and login use liveData on Dispatchers.IO, and bindPhone uses a flow moved to
 * IO with flowOn. Thrown errors are caught and become a failure or empty bundle rather than
 * propagating. Consumers read results by these key strings, so the keys must match on both sides.
 */
package com.sylato.rmt.authorized

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.extensions.logWarning
import com.sylato.rmt.extensions.toBearerHeader
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.bindPhone
import com.sylato.rmt.repository.getAuthorizedCode
import com.sylato.rmt.repository.login
import com.sylato.rmt.repository.verifyPhone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class AuthorizedViewModel : AppBaseViewModel() {

    fun verifyPhone(mobile: String): Flow<Bundle> {
        return AppBaseViewModel.flowOf({
            AppRepository.mainService.verifyPhone(mobile)
        }) {
        }
    }


    /**
     * Emits one bundle per collection; when the request throws, only the success flag is set to
     * false and no message key is added.
     */
    fun getAuthorizedCode(mobile: String): LiveData<Bundle> = liveData(Dispatchers.IO) {
        val data = Bundle()
        try {
            AppRepository.mainService.getAuthorizedCode(mobile).onResult { success ->
                data.putBoolean("b_success_get_code_key", success)
                data.putString("s_api_msg_key", msg)
            }
        } catch (e: Throwable) {
            logWarning("getAuthorizedCode onFailure ${e.message}")
            data.putBoolean("b_success_get_code_key", false)
        }

        emit(data)
    }

    /**
     * flowOn(Dispatchers.IO) moves the request and bundle building off the collector's dispatcher;
     * collection itself stays where the caller runs it.
     */
    fun bindPhone(
        mobile: String,
        verificationCode: String,
        recommendCode: String?,
        token: String?
    ): Flow<Bundle> = flow {
        // runCatching turns any thrown exception into a failed ApiResponse through createFail, so
        // the flow does not error and the else branch builds the failure bundle.
        val response = runCatching {
            // A null recommendCode is sent as an empty string, and a null token is sent as a null
            // header.
            AppRepository.mainService.bindPhone(
                mobile,
                verificationCode,
                recommendCode.orEmpty(),
                token?.toBearerHeader()
            )
        }.getOrElse { ApiResponse.createFail(it) }
        val result = if (ApiResponse.isSuccess(response)) {
            AppBaseViewModel.successBundle {
                putParcelable("p_authorized_data_key", response.data)
            }
        } else {
            AppBaseViewModel.failureBundle {
                putString("s_api_msg_key", response.msg)
            }
        }
        emit(result)
    }.flowOn(Dispatchers.IO)

    fun login(mobile: String, verificationCode: String): LiveData<Bundle> = liveData(Dispatchers.IO) {
        val data = Bundle()
        try {
            // The user info is stored with the response itself as the lambda receiver; the catch
            // adds nothing, so a failed request leaves the emitted bundle without p_user_info_key.
            AppRepository.mainService.login(mobile, verificationCode).onResult {
                data.putParcelable("p_user_info_key", this)
            }
        } catch (e: Throwable) {
            logWarning("login onFailure ${e.message}")
            // a failed request emits an empty bundle
        }
        emit(data)
    }
}
