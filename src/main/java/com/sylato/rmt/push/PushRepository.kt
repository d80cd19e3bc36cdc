/*
 * Wraps the settings store and the main service for push: it reads and stores the push token.
 * Token uploads and click statistics become one-shot Boolean flows that report failure as false
 * instead of throwing.
 */
package com.sylato.rmt.push

import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.MainService
import com.sylato.rmt.repository.sendStatistics
import com.sylato.rmt.repository.submitChannel
import com.sylato.rmt.settings.store.SettingsStorage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class PushRepository(
    private val service: MainService = AppRepository.mainService,
    private val settingsPreference: SettingsStorage = SettingsStorage()
) {

    fun getToken(): String? {
        return settingsPreference.pushToken
    }

    /**
     * An empty token is ignored and the call returns null, which leaves any stored token in place.
     */
    fun saveToken(token: String) = token.takeIf { it.isNotEmpty() }?.let {
        settingsPreference.setPushToken(it)
    }

    /**
     * URLs are sent in order, and the first one that throws skips the rest and makes the flow emit
     * false. With three URLs and the second failing, the third is never sent.
     */
    fun sendStatistic(statisticsUrls: List<String>): Flow<Boolean> = flow {
        statisticsUrls.forEach { url ->
            service.sendStatistics(url)
        }
        emit(true)
    }.catch {
        emit(false)
    }

    /**
     * 提交推送 token
     */
    fun uploadPushToken(token: String): Flow<Boolean> = flow {
        // A thrown error becomes a failed response, so a network failure yields false instead of
        // ending the flow with an exception.
        val result = runCatching {
            service.submitChannel(token = token)
        }.getOrElse { ApiResponse.createFail(it) }
        if (ApiResponse.isSuccess(result)) {
            logInfo(msg = "notify push token success")
            emit(true)
        } else {
            logInfo(msg = "notify push token failed, ${result.msg}")
            emit(false)
        }
    }
}
