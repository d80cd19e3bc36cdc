/*
 * Maps numeric ids and open-info type strings to the two subscription content kinds; unknown ids
 * fall back to News, unknown types to null.
 */
package com.sylato.rmt.subscription

import com.sylato.rmt.repository.OpenInfoModel

enum class SubscriptionContentType(val id: Int) {
    News(0),
    Discussions(1);

    companion object {
        fun fromId(id: Int) = values().find { it.id == id } ?: News

        fun OpenInfoModel.fromOpenInfo() = when(type) {
            "video", "block" -> News
            "discussion" -> Discussions
            else -> null
        }
    }
}
