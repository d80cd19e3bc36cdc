package com.sylato.rmt.repository

import okhttp3.Handshake
import okhttp3.Headers
import okhttp3.Protocol

/**
 * Metadata of one cached response. The lateinit fields throw if they are read before being
 * assigned.
 */
internal class AppCacheEntry {
    private lateinit var url: String
    private lateinit var varyHeaders: Headers
    private lateinit var requestMethod: String
    private lateinit var protocol: Protocol
    private lateinit var message: String
    private lateinit var responseHeaders: Headers
    private var code: Int = 0
    private lateinit var handshake: Handshake
    private var sentRequestMillis: Long = 0
    private var receivedResponseMillis: Long = 0
}
