package com.sylato.rmt.theme

/**
 * Lets callers reach an object's SkinWidget without knowing its type.
 */
interface SkinWidgetProvider {
    /**
     * Skin View delegate
     */
    val skinWidgetDelegate: SkinWidget
}
