/*
 * Two states that decide whether the toolbar shows subscribe or more.
 */
package com.sylato.rmt.discussion.ui.list

enum class SubscribeState{
    SUBSCIBE,
    NOT_SUBSCIBE
}
