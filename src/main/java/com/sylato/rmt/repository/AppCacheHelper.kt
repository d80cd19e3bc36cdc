package com.sylato.rmt.repository

import okhttp3.internal.cache.DiskLruCache

/**
 * Pairs a disk cache snapshot with the body's type and length, either of which may be null.
 */
internal class AppCacheHelper(
    private val snapshot: DiskLruCache.Snapshot,
    private val contentType: String?,
    private val contentLength: String?
)
