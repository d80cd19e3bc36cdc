/*
 * Enumerates two channel event kinds: a state change and an item click.
 */
package com.sylato.rmt.main

enum class ChannelEvent {
    CHANNEL_STATE_CHANGED,
    CHANNEL_ITEM_CLICK
}
