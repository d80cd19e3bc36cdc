/*
 * Chooses for each request between the network and AppCache, using a strategy read from custom
 * cache headers, and serves stored responses while they are younger than the header's max age.
 * Every request is first marked no-cache and no-store for OkHttp. AppCacheControl.parse then picks
 * one of four branches: network first with cache fallback, cache only, network only, or cache
 * first by default. Cache hits pass through getCacheResponse, which checks age, and then
 * bridgeCacheResponse, which binds them to the current request and unzips gzip bodies. When
 * nothing usable exists, errorResponse builds a synthetic 504.
 */
package com.sylato.rmt.repository

import com.sylato.rmt.extensions.logVerbose
import okhttp3.CacheControl
import okhttp3.CookieJar
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.EMPTY_RESPONSE
import okhttp3.internal.http.RealResponseBody
import okhttp3.internal.http.promisesBody
import okhttp3.internal.http.receiveHeaders
import okio.GzipSource
import okio.buffer

class AppRequestInterceptor(
    private val appCache: AppCache
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        chain.request().headers("Custom-Cache-Control").forEach {
            logVerbose("CustomOkHttp", "---> $it")
        }
        val requestBuilder = chain.request().newBuilder()
            .cacheControl(CacheControl.Builder().noCache().noStore().build())
        val request = requestBuilder.build()
        val cacheControl = AppCacheControl.parse(request.headers)
        return when (cacheControl.requestStrategy) {
            "custom-prior-net" -> {
                logVerbose("CustomOkHttp", "---> in priorFromNet ")
                // Failures are captured instead of thrown so the cache can still answer; a network
                // response without a body, such as a 204 or 304, also falls through to the cache.
                runCatching {
                    chain.proceed(request)
                }.let {
                    val netResponse = it.getOrNull()
                    if (netResponse != null && netResponse.promisesBody()) return netResponse
                    val cacheResponse = getCacheResponse(request, cacheControl)
                    if (cacheResponse != null) return cacheResponse
                    // The original network exception is rethrown only after the cache also misses.
                    // A 504 comes back only when the network gave a bodyless response and there is
                    // no cache.
                    it.exceptionOrNull()?.let { throwable -> throw throwable }
                    errorResponse(request)
                }
            }
            "custom_only_cache" -> {
                logVerbose("CustomOkHttp", "---> in onlyCache ")
                getCacheResponse(request, cacheControl) ?: errorResponse(request)
            }
            "custom-only-net" -> {
                logVerbose("CustomOkHttp", "---> in onlyFromNet ")
                chain.proceed(request)
            }
            else -> {
                logVerbose("CustomOkHttp", "---> in priorFromCache ")
                val cacheResponse = getCacheResponse(request, cacheControl)
                if (cacheResponse != null && cacheResponse.promisesBody()) cacheResponse
                else chain.proceed(request)
            }
        }
    }

    private fun bridgeCacheResponse(request: Request, cacheResponse: Response): Response? {
        CookieJar.NO_COOKIES.receiveHeaders(request.url, cacheResponse.headers)
        val newBuilder = cacheResponse.newBuilder().request(request)
        val body = cacheResponse.body ?: return null
        // A gzip body is decompressed and Content-Encoding and Content-Length are dropped because
        // the unzipped length is unknown, hence -1 below.
        if ("gzip".equals(
                cacheResponse.header("Content-Encoding"),
                ignoreCase = true
            ) && cacheResponse.promisesBody()
        ) {
            val responseBody = GzipSource(body.source()).buffer()
            val newHeaders = cacheResponse.headers.newBuilder()
                .removeAll("Content-Encoding")
                .removeAll("Content-Length")
                .build()
            newBuilder.headers(newHeaders)
            val contentType = cacheResponse.header("Content-Type")
            newBuilder.body(RealResponseBody(contentType, -1L, responseBody))
        }
        return newBuilder.build()
    }

    private fun getCacheResponse(request: Request, cacheControl: AppCacheControl): Response? {
        var cacheResponse: Response? = appCache.getCacheResponse(request)
        if (cacheResponse != null) {
            val sendTime = cacheResponse.sentRequestAtMillis
            val now = System.currentTimeMillis()
            // Age is in whole seconds and truncated: a response sent 59,900 ms ago gives 59, so
            // with maxAge 60 it is still served, and a send time at or after now counts as stale.
            val existTime = (now - sendTime) / 1000
            val maxAge = cacheControl.maxAge
            logVerbose("OkHttp", "getCacheResponse maxAge:$maxAge - existTime:$existTime ")
            if (maxAge != AppCacheControl.NEVER_OUT_DATE && (now <= sendTime || existTime >= maxAge)) {
                // no available cache
                cacheResponse = null
            } else {
                // available cache
                logVerbose("OkHttp", "getCacheResponse hit available cache ")
                cacheResponse = bridgeCacheResponse(request, cacheResponse)
            }
        }
        return cacheResponse
    }

    /**
     * Mirrors OkHttp's own only-if-cached failure response; -1 for sentRequestAtMillis marks that
     * no request was sent.
     */
    private fun errorResponse(request: Request): Response {
        return Response.Builder()
            .request(request)
            .protocol(Protocol.HTTP_1_1)
            .code(504)
            .message("Unsatisfiable Request (only-if-cached)")
            .body(EMPTY_RESPONSE)
            .sentRequestAtMillis(-1L)
            .receivedResponseAtMillis(System.currentTimeMillis())
            .build()
    }
}
