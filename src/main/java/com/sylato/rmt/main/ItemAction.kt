/*
 * Enumerates four item actions: edit-button click, delete, click and long click.
 */
package com.sylato.rmt.main

enum class ItemAction {
    EDIT_BTN_CLICK,
    DELETE_ITEM,
    ITEM_CLICK,
    ITEM_LONG_CLICK
}
