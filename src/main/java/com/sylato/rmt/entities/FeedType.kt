/*
 * Maps each feed tab to its string code; fromValue returns ACT for null or any unmatched code.
 */
package com.sylato.rmt.entities

enum class FeedType(@get:JvmName("value") val value: String) {
    ACT("feed"),
    FOLLOWS("follows"),
    FANS("fans"),
    ;

    fun getValue(): String {
        return value
    }

    companion object {
        fun fromValue(value: String?): FeedType {
            return values().firstOrNull { it.getValue() == value } ?: ACT
        }
    }
}
