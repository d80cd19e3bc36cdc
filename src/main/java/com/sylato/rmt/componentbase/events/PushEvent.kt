/*
 * Names the two push events that IPushService.dispatch accepts.
 */
package com.sylato.rmt.componentbase.events

enum class PushEvent {
    CLICKED,
    ARRIVED
}
