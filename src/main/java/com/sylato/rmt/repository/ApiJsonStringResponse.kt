/*
 * Wraps an API reply whose data payload is held as JSON text, classifying it by its stat code and
 * offering chainable callbacks. Only stat "1" counts as success, so createFail's "-1" and the
 * expired-authorization code "10014" both reach onFail.
 */
package com.sylato.rmt.repository

import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.sylato.rmt.net.NetworkErrorMapper
import com.sylato.rmt.webkit.JsonObjToStringAdapter
import kotlinx.parcelize.Parcelize

@Parcelize
data class ApiJsonStringResponse(
    val stat: String,
    @JsonAdapter(JsonObjToStringAdapter::class)
    val data: String?,
    val msg: String,
) : Parcelable {
    companion object {
        fun isSuccess(response: ApiJsonStringResponse?): Boolean {
            return response != null && "1" == response.stat
        }

        fun isExpiredAuthorized(response: ApiJsonStringResponse?): Boolean {
            return response != null && "10014" == response.stat
        }

        /**
         * Turns a thrown error into a failed response whose msg comes from NetworkErrorMapper.
         */
        fun createFail(throwable: Throwable): ApiJsonStringResponse {
            return ApiJsonStringResponse("-1", null, with(NetworkErrorMapper) { throwable.toUserMessage() })
        }
    }

    /**
     * Each callback returns this, so onSuccess and onFail can be chained and exactly one of them
     * runs.
     */
    fun onSuccess(block: (ApiJsonStringResponse) -> Unit): ApiJsonStringResponse {
        if (isSuccess(this)) {
            block(this)
        }
        return this
    }

    fun onFail(block: (ApiJsonStringResponse) -> Unit): ApiJsonStringResponse {
        if (!isSuccess(this)) {
            block(this)
        }
        return this
    }

    fun onResult(block: (ApiJsonStringResponse, Boolean) -> Unit): ApiJsonStringResponse {
        block(this, isSuccess(this))
        return this
    }
}
