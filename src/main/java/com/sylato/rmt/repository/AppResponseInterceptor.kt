/*
 * Runs as a network interceptor. It reads the custom cache policy, strips the custom headers
 * before sending, and then either returns the network response as it is or passes it through
 * AppCache.assemble, whose result is returned.
 */
package com.sylato.rmt.repository

import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.extensions.stripCustomHeaders
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class AppResponseInterceptor(
    private val appCache: AppCache
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Parsed before stripCustomHeaders so the policy is not lost.
        val cacheControl = AppCacheControl.parse(chain.request().headers)
        val request = chain.request().stripCustomHeaders()
        return if (cacheControl.noStore) {
            // The request asks not to cache its result
            logVerbose("CustomOkHttp", "---> in neverStoreResponse ")
            chain.proceed(request)
        } else {
            logVerbose("CustomOkHttp", "---> in storeResponse ")
            val networkResponse = chain.proceed(request)
            appCache.assemble(networkResponse)
        }
    }
}
