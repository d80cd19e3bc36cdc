/*
 * Provides cover and app-config data as Bundles. getCoverInfo passes the cover request to flowOf
 * together with CoverFlowBuilder, which decides what counts as success and puts the CoverModel
 * into the result bundle. initAppConfig fetches config on IO, saves it only when it is complete,
 * and emits a success or error bundle.
 */
package com.sylato.rmt.cover

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.sylato.rmt.ApiResultBuilder
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.CoverModel
import com.sylato.rmt.repository.getAppConfigData
import com.sylato.rmt.repository.getCoverInfo
import com.sylato.rmt.repository.local.AppConfigPreference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

class CoverViewModel:AppBaseViewModel() {
    fun getCoverInfo(): Flow<Bundle> = flowOf({
        AppRepository.mainService.getCoverInfo()
    }, CoverFlowBuilder)

    /**
     * 初始化appConfig
     */
    fun initAppConfig(apiUrl: String): LiveData<Bundle> = liveData(Dispatchers.IO) {
        // A thrown exception becomes a failed response, so the block still emits a result.
        val response  =  runCatching { AppRepository.mainService.getAppConfigData(apiUrl)}.getOrElse { ApiResponse.createFail(it) }
        // If appId is set but apiHost is empty, nothing is saved and an error bundle carrying the
        // response message is emitted.
        val result = response.data?.takeIf { !it.appId.isNullOrEmpty() && !it.apiHost.isNullOrEmpty() }?.let {
            AppConfigPreference().setAppConfig(it)
            successBundle()
        }?: buildErrorResult{
            putString("s_api_msg_key",response.msg)
        }
        emit(result)
    }
    private object CoverFlowBuilder : (ApiResultBuilder<CoverModel>) -> Unit {
        override fun invoke(apiResult: ApiResultBuilder<CoverModel>) {
            apiResult.apply {
                // Success requires both a successful response and a model that CoverModel.isOk
                // accepts.
                setPrecondition {
                    ApiResponse.isSuccess(it) && CoverModel.isOk(it.data)
                }
                setSuccessAction {
                    apiResult.runner().data?.let { model ->
                        it.putParcelable("p_cover_obj_key",model)
                    }
                }
            }
        }
    }
}
