/*
 * Wraps a server answer's stat, data and msg, and lets callers branch on success in a call chain.
 * A response succeeds only when stat equals ApiStatCode.SUCCESS's code. createFail builds a
 * failure whose msg NetworkErrorMapper derives from a thrown error. The object is written to
 * Parcels with data passed to writeValue, so data must be a type Parcel can write, and it is read
 * back typed as Any?.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.sylato.rmt.net.NetworkErrorMapper

/**
 * The common envelope of every API answer: stat ("1" = success), data and msg. It is put into
 * result Bundles whole, so data is written with Parcel.writeValue.
 */
data class ApiResponse<T>(
    val stat: String,
    val data: T?,
    val msg: String,
) : Parcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as the static field the Android Parcelable runtime looks up.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<ApiResponse<Any?>> {
            // Reads in the order writeToParcel writes (stat, data, msg); a null string comes back
            // as empty.
            override fun createFromParcel(parcel: Parcel): ApiResponse<Any?> = ApiResponse(
                parcel.readString().orEmpty(),
                parcel.readValue(ApiResponse::class.java.classLoader),
                parcel.readString().orEmpty()
            )

            override fun newArray(size: Int): Array<ApiResponse<Any?>?> = arrayOfNulls(size)
        }

        /**
         * A null response counts as failure, and so does any stat other than SUCCESS's code,
         * including FAIL, UNAUTHORIZED and unknown codes.
         */
        @JvmStatic
        fun isSuccess(response: ApiResponse<*>?): Boolean {
            return response != null && ApiStatCode.SUCCESS.code == response.stat
        }

        @JvmStatic
        fun <T> createFail(throwable: Throwable): ApiResponse<T> {
            // The result has FAIL's code as stat and null data.
            return ApiResponse(ApiStatCode.FAIL.code, null, with(NetworkErrorMapper) { throwable.toUserMessage() })
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stat)
        parcel.writeValue(data)
        parcel.writeString(msg)
    }

    override fun describeContents(): Int = 0

    /**
     * Runs block only on success and returns this, so onSuccess { }.onFail { } handles both
     * outcomes of one response.
     */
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

    /**
     * Always runs block, passing whether the response succeeded.
     */
    fun onResult(block: ApiResponse<T>.(Boolean) -> Unit): ApiResponse<T> {
        block(this, isSuccess(this))
        return this
    }
}
