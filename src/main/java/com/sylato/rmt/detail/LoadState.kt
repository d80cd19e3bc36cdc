/*
 * Lists content loading states with integer codes; fromValue maps a code back and falls back to
 * Initializing when no state has that code.
 */
package com.sylato.rmt.detail

enum class LoadState(val value: Int) {
    Initializing(0),
    Empty(1),
    Error(2),
    Complete(3),
    NoMore(4);

    companion object LoadStateFactory {
        fun fromValue(value: Int): LoadState {
            return values().firstOrNull { it.value == value }?: Initializing
        }
    }
}
