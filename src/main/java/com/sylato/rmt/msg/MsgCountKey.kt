package com.sylato.rmt.msg

/**
 * Which unread count: TOTAL feeds the red dot on the "personal" bottom tab, MSG_CENTER the
 * message-center row of the Mine page.
 */
enum class MsgCountKey {
    TOTAL,
    MSG_CENTER
}
