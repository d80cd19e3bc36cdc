/*
 * Names two settings-change events: night mode switched and push setting switched.
 */
package com.sylato.rmt.settings

enum class SettingsEvent {
    NIGHT_MODE_CHANGED,PUSH_CHANGED
}
