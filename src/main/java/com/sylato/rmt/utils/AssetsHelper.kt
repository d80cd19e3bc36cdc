/*
 * Reads a bundled asset file fully into memory and decodes it as UTF-8 text, copying the stream in
 * 8192-byte chunks.
 */
package com.sylato.rmt.utils

import android.content.Context
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

object AssetsHelper {
    private const val BUFFER_SIZE = 8192

    fun readString(context: Context, filePath: String): String? {
        var text:String?
        try {
            context.assets.open(filePath).use {
                text = it.toOutputStream().toString("UTF-8")
            }
        } catch (ex: Throwable) {
            // Any failure, such as a missing asset, yields null instead of an exception.
            text = null
        }
        return text
    }

    @Throws(IOException::class)
    fun InputStream.toOutputStream(): ByteArrayOutputStream = ByteArrayOutputStream().use {
        val data = ByteArray(BUFFER_SIZE)
        var count: Int
        count = read(data, 0, BUFFER_SIZE)
        while (count != -1) {
            it.write(data, 0, count)
            count = read(data, 0, BUFFER_SIZE)
        }
        // Closing a ByteArrayOutputStream has no effect, so its bytes stay readable after use.
        it
    }
}
