/*
 * Plugs Gson into Retrofit: for any request or response type it looks up Gson's adapter for that
 * type and wraps it in the app's request-body or response converter, so no endpoint type is
 * declined. Instances come only from create, which uses a default Gson when none is passed.
 */
package com.sylato.rmt.repository.converter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class AppGsonConvertFactory private constructor(private val gson: Gson) : Converter.Factory() {
    companion object {
        fun create(gson: Gson= Gson()): AppGsonConvertFactory {
            return AppGsonConvertFactory(gson)
        }
    }
    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: Retrofit): Converter<*, RequestBody>? {
        val adapter = gson.getAdapter(TypeToken.get(type))
        return AppGsonRequestBodyConverter(gson, adapter)
    }

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        val adapter = gson.getAdapter(TypeToken.get(type))
        return AppGsonResponseConverter(gson, adapter)
    }
}
