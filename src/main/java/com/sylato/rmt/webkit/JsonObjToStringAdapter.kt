package com.sylato.rmt.webkit

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads any JSON value into a String field: a string as its text, an object, array or number as
 * its JSON text, and null as null.
 */
class JsonObjToStringAdapter : JsonDeserializer<String> {
    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): String? {
        if (json == null || json.isJsonNull) return null
        return if (json.isJsonPrimitive && json.asJsonPrimitive.isString) json.asString else json.toString()
    }
}
