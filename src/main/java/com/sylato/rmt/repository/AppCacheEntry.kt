/*
 * Keeps the metadata of a cached response and stores it as newline-terminated UTF-8 lines: URL,
 * method, filtered request headers, status line, response headers and timings. One constructor
 * captures a live Response and writeTo serializes it. The Source constructor reads the lines back
 * in the same field order, so both must change together. response rebuilds a Response whose body
 * streams from a DiskLruCache snapshot through AppCacheHelper.
 */
package com.sylato.rmt.repository

import okhttp3.Handshake
import okhttp3.Headers
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.cache.DiskLruCache
import okio.BufferedSink
import okio.BufferedSource
import okio.Source
import okio.buffer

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

    constructor(response: Response) {
        url = response.request.url.toString()
        // Authorization is removed, so the credential is neither written to disk nor put back on
        // the rebuilt request.
        varyHeaders = response.request.headers.newBuilder().removeAll("Authorization").build()
        requestMethod = response.request.method
        protocol = response.protocol
        code = response.code
        message = response.message
        responseHeaders = response.headers
        response.handshake?.let { handshake = it }
        sentRequestMillis = response.sentRequestAtMillis
        receivedResponseMillis = response.receivedResponseAtMillis
    }

    /** Reads what [writeTo] wrote; closes the source. */
    constructor(rawSource: Source) {
        // use closes the buffered source, and with it rawSource, even when reading fails. A
        // missing newline makes readUtf8LineStrict throw EOFException, and a corrupt number makes
        // toInt or toLong throw.
        rawSource.buffer().use { source ->
            url = source.readUtf8LineStrict()
            requestMethod = source.readUtf8LineStrict()
            varyHeaders = readHeaders(source)
            // protocol.toString() writes identifiers such as http/1.1, which Protocol.get parses
            // back; an unknown string makes it throw IOException.
            protocol = Protocol.get(source.readUtf8LineStrict())
            code = source.readUtf8LineStrict().toInt()
            message = source.readUtf8LineStrict()
            responseHeaders = readHeaders(source)
            sentRequestMillis = source.readUtf8LineStrict().toLong()
            receivedResponseMillis = source.readUtf8LineStrict().toLong()
        }
    }

    fun writeTo(sink: BufferedSink) {
        // The sink is closed after writing, so the caller hands it over and must not use it
        // afterwards.
        sink.use {
            it.writeUtf8(url).writeByte('\n'.code)
            it.writeUtf8(requestMethod).writeByte('\n'.code)
            writeHeaders(it, varyHeaders)
            it.writeUtf8(protocol.toString()).writeByte('\n'.code)
            it.writeUtf8(code.toString()).writeByte('\n'.code)
            it.writeUtf8(message).writeByte('\n'.code)
            writeHeaders(it, responseHeaders)
            it.writeUtf8(sentRequestMillis.toString()).writeByte('\n'.code)
            it.writeUtf8(receivedResponseMillis.toString()).writeByte('\n'.code)
        }
    }

    /** The stored response, its body read from the snapshot. */
    fun response(request: Request, snapshot: DiskLruCache.Snapshot): Response {
        // The rebuilt request carries the stored URL, method and filtered headers, with no body.
        val cachedRequest = Request.Builder().url(url).method(requestMethod, null).headers(varyHeaders).build()
        // Content type and length come from the stored response headers. When either is absent,
        // AppCacheHelper reports null or -1.
        return Response.Builder()
            .request(cachedRequest)
            .protocol(protocol)
            .code(code)
            .message(message)
            .headers(responseHeaders)
            .body(AppCacheHelper(snapshot, responseHeaders["Content-Type"], responseHeaders["Content-Length"]))
            .sentRequestAtMillis(sentRequestMillis)
            .receivedResponseAtMillis(receivedResponseMillis)
            .build()
    }

    private fun writeHeaders(sink: BufferedSink, headers: Headers) {
        sink.writeUtf8(headers.size.toString()).writeByte('\n'.code)
        for (i in 0 until headers.size) {
            sink.writeUtf8(headers.name(i)).writeUtf8(": ").writeUtf8(headers.value(i)).writeByte('\n'.code)
        }
    }

    private fun readHeaders(source: BufferedSource): Headers {
        val builder = Headers.Builder()
        repeat(source.readUtf8LineStrict().toInt()) {
            val line = source.readUtf8LineStrict()
            // The line is split at the first ': ', so a value may itself contain ': ', and a line
            // without it makes substring throw. addUnsafeNonAscii accepts non-ASCII values on
            // read.
            val index = line.indexOf(": ")
            builder.addUnsafeNonAscii(line.substring(0, index), line.substring(index + 2))
        }
        return builder.build()
    }
}
