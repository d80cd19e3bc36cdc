/*
 * Kinds of list item interaction, sent by name in adapter click events.
 */
package com.sylato.rmt.mine.interactive

enum class ListItemAction {
    ITEM_CLICK,
    ITEM_AVATAR_CLICK,
    DELETE_BTN_CLICK
}
