/*
 * Integer view-type codes for list rows, from 0 to 4; fromValue maps any unknown code to Content.
 */
package com.sylato.rmt.entities

enum class ItemViewType(private val value: Int) {
    Title(0),
    Content(1),
    Locale(2),
    Media(3),
    ImageUpload(4), //发帖图片上传
    ;

    fun getValue(): Int {
        return value
    }

    companion object {
        fun fromValue(value: Int): ItemViewType {
            return values().firstOrNull { it.getValue() == value } ?: Content
        }
    }
}
