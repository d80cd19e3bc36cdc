/*
 * Parses a JSON array into List<T> by giving Gson a ListOfJson type, which carries the element
 * class that erasure would otherwise drop.
 */
package com.sylato.rmt.extensions

import com.google.gson.Gson

fun <T> Gson.fromJsonList(json: String, cls:Class<T>) : List<T> {
    return fromJson(json, ListOfJson(cls))
}
