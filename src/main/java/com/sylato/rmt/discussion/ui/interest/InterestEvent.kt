/*
 * Lists the UI actions that InterestEventHandler.handleEvent handles.
 */
package com.sylato.rmt.discussion.ui.interest

enum class InterestEvent {
    INTEREST_JOINED_ITEM_VIEW_ALL_CLICK,
    MORE_CIRCLES, ClickItemForInContent
}
