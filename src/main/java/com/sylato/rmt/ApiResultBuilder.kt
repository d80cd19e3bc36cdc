package com.sylato.rmt

import android.os.Bundle
import android.os.Parcelable
import com.sylato.rmt.extensions.logError
import com.sylato.rmt.repository.ApiResponse
import kotlin.coroutines.cancellation.CancellationException

/**
 * API result Wrapper
 * */
@Suppress("UNCHECKED_CAST")
class ApiResultBuilder<T : Parcelable>(private val request: suspend () -> ApiResponse<T>) {
    // 验证条件
    private var precondition: suspend (ApiResponse<T>) -> Boolean = { it.stat == "1" }
    private var successAction: (suspend Bundle.(Bundle) -> Unit)? = null
    private var failureAction: (suspend Bundle.(Bundle) -> Unit)? = null

    /**
     * Cached after the first call, so request runs at most once per builder and later build() calls
     * reuse the same response.
     */
    private var response: ApiResponse<T>? = null

    // 请求结果
    suspend fun apiResponse(): ApiResponse<T> = response ?: try {
        request()
    } catch (e: Throwable) {
        // Cancellation is rethrown; any other Throwable from request is logged and turned into a
        // failed response, which is then cached like a real one.
        if (e is CancellationException) throw e
        logError(message = e.toString(), throwable = e)
        ApiResponse.createFail(e)
    }.also {
        response = it
    }

    // 数据封装结果
    suspend fun build(): Bundle {
        val response = apiResponse()
        val bundle = Bundle()
        // An exception from precondition or an action is logged and swallowed; the bundle is then
        // marked unsuccessful and returned with whatever keys were already put.
        try {
            bundle.putString("s_api_stat_key", response.stat)
            bundle.putString("s_api_msg_key", response.msg)
            if (precondition(response)) {
                bundle.putBoolean("b_response_state_key", true)
                successAction?.invoke(bundle, bundle)
            } else {
                bundle.putBoolean("b_response_state_key", false)
                failureAction?.invoke(bundle, bundle)
            }
        } catch (e: Exception) {
            logError(message = e.toString(), throwable = e)
            bundle.putBoolean("b_response_state_key", false)
        }

        return bundle
    }

    // 成功结果
    fun setSuccessAction(action: suspend Bundle.(Bundle) -> Unit) {
        this.successAction = action
    }

    fun successAction(action: suspend Bundle.(Bundle) -> Unit) = setSuccessAction(action)

    fun withSuccessAction(action: suspend Bundle.(Bundle) -> Unit) = setSuccessAction(action)

    fun onSuccess(action: suspend Bundle.(Bundle) -> Unit) = setSuccessAction(action)

    fun onEmit(action: suspend Bundle.(Bundle) -> Unit) = setSuccessAction(action)

    // 请求结果（缓存）
    suspend fun runner(): ApiResponse<T> = apiResponse()

    suspend fun await(): ApiResponse<T> = apiResponse()

    suspend fun awaitResponse(): ApiResponse<T> = apiResponse()

    suspend fun source(): ApiResponse<T> = apiResponse()

    // 验证条件
    fun setPrecondition(precondition: suspend (ApiResponse<T>) -> Boolean) {
        this.precondition = precondition
    }
}
