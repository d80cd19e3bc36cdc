/*
 * Maps integer codes 0 to 3 to edit modes; any unknown code falls back to NORMAL.
 */
package com.sylato.rmt.main

enum class EditMode(type: Int) {
    DISABLE(0),
    NORMAL(1),
    ADD(2),
    EDITING(3);

    val type: Int = type

    companion object {
        fun fromValue(value: Int): EditMode {
            return values().find { it.type == value } ?: NORMAL
        }
    }
}
