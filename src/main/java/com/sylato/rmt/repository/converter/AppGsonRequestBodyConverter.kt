/*
 * Turns a Retrofit request body value into UTF-8 JSON, using the given Gson and TypeAdapter.
 */
package com.sylato.rmt.repository.converter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import java.io.OutputStreamWriter

/**
 * Writes a request body value as UTF-8 JSON.
 */
class AppGsonRequestBodyConverter<T>(private val gson: Gson, private val adapter: TypeAdapter<T>) :
    retrofit2.Converter<T, RequestBody> {
    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        val writer = gson.newJsonWriter(OutputStreamWriter(buffer.outputStream(), Charsets.UTF_8))
        adapter.write(writer, value)
        // Closing the writer flushes its buffered characters into the buffer; reading the buffer
        // before this would miss them.
        writer.close()
        // The body is labelled as JSON in UTF-8, matching the writer's charset.
        return buffer.readByteString().toRequestBody("application/json; charset=UTF-8".toMediaType())
    }
}
