/*
 * Integer codes for media kinds; fromValue maps any code outside 0 to 2 to IMAGE.
 */
package com.sylato.rmt.entities

/**
 * 媒体类型
 */
enum class MediaKind(private val value: Int) {
    VIDEO(0),
    IMAGE(1),
    LAST(2);

    fun getValue(): Int {
        return value
    }

    companion object {
        fun fromValue(value: Int): MediaKind {
            return values().firstOrNull { it.getValue() == value } ?: IMAGE
        }
    }
}
