/*
 * Enumerates push history actions; ITEM_CLICK is the only value.
 */
package com.sylato.rmt.push.history

enum class PushHistoryAction {
    ITEM_CLICK,
}
