package com.sylato.rmt.extensions

import okhttp3.HttpUrl
import okhttp3.Request

/**
 * Returns a new request with every Custom-Cache-Control and Custom-Params-Control header removed;
 * the receiver itself is left as it is.
 */
fun Request.stripCustomHeaders(): Request {
    return newBuilder()
            .headers(
                    headers.newBuilder()
                            .removeAll("Custom-Cache-Control")
                            .removeAll("Custom-Params-Control")
                            .build()
            )
            .build()
}

fun Request.isGetRequest(): Boolean = method == "GET"

fun HttpUrl.queryParamsToMap(): Map<String, String> {
    // A parameter without a value maps to an empty string. A repeated name keeps only its first
    // value.
    return queryParameterNames.associate { it to (queryParameter(it) ?: "") }
}
