package com.sylato.rmt.live.main

/**
 * Holds one value, so a when over it needs no other branch.
 */
enum class LiveBookingAction {
    BOOK_BTN_CLICK
}
