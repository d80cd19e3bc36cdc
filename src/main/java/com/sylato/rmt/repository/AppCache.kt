package com.sylato.rmt.repository

import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.ByteString.Companion.encodeUtf8
import okio.buffer
import java.io.File
import java.io.IOException

/**
 * Disk cache of the responses that the custom cache headers (AppCacheControl) ask to keep,
 * keyed by the request URL. Entry 0 of a record holds the metadata, entry 1 the body as received.
 */
class AppCache(directory: File, maxSize: Long) {
    private val cache = AppDiskCaches.open(directory, VERSION, ENTRY_COUNT, maxSize)

    /**
     * The stored response for this request, or null when there is none or it can't be read.
     */
    fun getCacheResponse(request: Request): Response? {
        val snapshot = try {
            cache[key(request)]
        } catch (e: IOException) {
            null
        } ?: return null
        return try {
            AppCacheEntry(snapshot.getSource(ENTRY_METADATA)).response(request, snapshot)
        } catch (e: IOException) {
            snapshot.close()
            null
        }
    }

    /**
     * Stores a successful GET response and returns an equivalent response to hand on (the body is
     * read once here); any other response is handed on unchanged.
     */
    fun assemble(response: Response): Response {
        val body = response.body
        if (response.request.method != "GET" || response.code != 200 || body == null) return response
        val bytes = body.bytes()
        val editor = try {
            cache.edit(key(response.request))
        } catch (e: IOException) {
            null
        }
        if (editor != null) {
            try {
                AppCacheEntry(response).writeTo(editor.newSink(ENTRY_METADATA).buffer())
                editor.newSink(ENTRY_BODY).buffer().use { it.write(bytes) }
                editor.commit()
            } catch (e: IOException) {
                runCatching { editor.abort() }
            }
        }
        return response.newBuilder().body(bytes.toResponseBody(body.contentType())).build()
    }

    private fun key(request: Request): String = request.url.toString().encodeUtf8().md5().hex()

    companion object {
        private const val VERSION = 1
        private const val ENTRY_COUNT = 2
        internal const val ENTRY_METADATA = 0
        internal const val ENTRY_BODY = 1
    }
}
