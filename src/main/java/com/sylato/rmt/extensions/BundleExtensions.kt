/*
 * Stores a receiver id in a Bundle and reads it back, both under one fixed key.
 */
package com.sylato.rmt.extensions

import android.os.Bundle

fun Bundle.getReceiverId(): String? {
    return this.getString("s_item_event_receiver_id_key")
}

fun Bundle.putReceiverId(receiverId: String): Bundle {
    putString("s_item_event_receiver_id_key", receiverId)
    return this
}
