package com.sylato.rmt.mine.members

/**
 * Clicks on a member row: the row opens the member's page, the button follows or unfollows.
 */
enum class MemberItemEvent {
    ITEM_CLICK,
    SUB_CLICK
}
