/*
 * Holds the one event name posted when SettingsManager's text size is set.
 */
package com.sylato.rmt.settings.store

enum class TextSizeEvent {
    TEXT_SIZE_CHANGED
}
