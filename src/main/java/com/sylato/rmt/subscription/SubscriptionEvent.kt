/*
 * Names the user actions posted to the subscription screen's event handler.
 */
package com.sylato.rmt.subscription

enum class SubscriptionEvent {
    ClickItemForInContent,
    ClickItemForSelect,
    ClickLeftTabItem,
    ToggleEditModel,
    Subscribe,
    CancelSubscribe
}
