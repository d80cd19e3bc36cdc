/*
 * Names the single event raised when the selector's edit button is clicked.
 */
package com.sylato.rmt.mine.fav

enum class FavSelectorEvent {
    SELECTOR_EDIT_BTN_CLICK
}
