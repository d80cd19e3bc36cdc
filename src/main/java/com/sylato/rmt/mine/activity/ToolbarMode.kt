/*
 * Picks the toolbar buttons: edit for MYSELF, subscribe for OTHERS.
 */
package com.sylato.rmt.mine.activity

internal enum class ToolbarMode {
    MYSELF,
    OTHERS
}
