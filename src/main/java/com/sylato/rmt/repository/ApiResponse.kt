package com.sylato.rmt.repository

import com.sylato.rmt.net.NetworkErrorMapper

/**
 * The common envelope of every API answer: stat ("1" = success), data and msg.
 */
data class ApiResponse<T>(
    val stat: String,
    val data: T?,
    val msg: String,
) {
    companion object {
        @JvmStatic
        fun isSuccess(response: ApiResponse<*>?): Boolean {
            return response != null && ApiStatCode.SUCCESS.code == response.stat
        }

        @JvmStatic
        fun <T> createFail(throwable: Throwable): ApiResponse<T> {
            return ApiResponse(ApiStatCode.FAIL.code, null, with(NetworkErrorMapper) { throwable.toUserMessage() })
        }
    }

    fun onSuccess(block: ApiResponse<T>.(ApiResponse<T>) -> Unit): ApiResponse<T> {
        if (isSuccess(this)) {
            block(this, this)
        }
        return this
    }

    fun onFail(block: ApiResponse<T>.(ApiResponse<T>) -> Unit): ApiResponse<T> {
        if (!isSuccess(this)) {
            block(this, this)
        }
        return this
    }

    fun onResult(block: ApiResponse<T>.(Boolean) -> Unit): ApiResponse<T> {
        block(this, isSuccess(this))
        return this
    }
}
