/*
 * Turns a Retrofit response body into T with a Gson adapter and rejects bodies that have content
 * after the first JSON value. When the decoded object is an ApiResponse whose stat is not the
 * success code and maps to an ApiStatCode, it posts a Bundle to the global api error bus. The
 * object is returned unchanged either way.
 */
package com.sylato.rmt.repository.converter

import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.extensions.logDebug
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.ApiStatCode
import okhttp3.ResponseBody
import retrofit2.Converter

class AppGsonResponseConverter<T>(private val gson: Gson, private val adapter: TypeAdapter<T>) : Converter<ResponseBody, T> {
    override fun convert(value: ResponseBody): T {
        val jsonReader = gson.newJsonReader(value.charStream())
        // value.use closes the body whenever this block ends, including when the read or the end
        // check throws.
        value.use {
            val result = adapter.read(jsonReader)
            // A body such as two objects back to back parses the first one and then fails here, so
            // trailing data is never silently dropped.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
            (result as? ApiResponse<*>)?.apply {

                val apiStat = stat.takeIf { ApiStatCode.SUCCESS.code != it }
                apiStat?.run {
                    // A stat with no matching ApiStatCode (valueOfApiStat gives null) passes
                    // through without any event.
                    val apiStatCode = ApiStatCode.valueOfApiStat(apiStat)
                    apiStatCode?.run {
                        val pairs = bundleOf(
                            "s_api_msg_key" to this@apply.msg
                        )
                        val bus = LiveEventBus.get<Any>("global_api_error_key")
                        // Every non-success stat is broadcast as a global api error event
                        val event = Bundle()
                        // Receivers read the code's name under the key ApiStatCode's simple class
                        // name, and the server message under s_api_msg_key.
                        event.putString(ApiStatCode::class.simpleName, this@run.name)
                        event.putAll(pairs)
                        logDebug(msg = "ViewEventExtension -> postEvent key: ${ApiStatCode::class.simpleName} - value: ${this@run.name}")
                        logDebug(msg = "ViewEventExtension -> to receiverUi identity global_api_error_key ")
                        bus.post(event)
                    }
                }
            }
            return result
        }
    }
}
