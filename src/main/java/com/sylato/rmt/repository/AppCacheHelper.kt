package com.sylato.rmt.repository

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody
import okhttp3.internal.cache.DiskLruCache
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer

/**
 * Pairs a disk cache snapshot with the body's type and length, either of which may be null.
 * Closing the body closes the snapshot.
 */
internal class AppCacheHelper(
    private val snapshot: DiskLruCache.Snapshot,
    private val contentType: String?,
    private val contentLength: String?
) : ResponseBody() {
    private val bodySource: BufferedSource =
        object : ForwardingSource(snapshot.getSource(AppCache.ENTRY_BODY)) {
            override fun close() {
                snapshot.close()
                super.close()
            }
        }.buffer()

    override fun contentType(): MediaType? = contentType?.toMediaTypeOrNull()

    override fun contentLength(): Long = contentLength?.toLongOrNull() ?: -1L

    override fun source(): BufferedSource = bodySource
}
