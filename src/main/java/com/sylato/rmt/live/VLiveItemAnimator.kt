package com.sylato.rmt.live

import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * Item animator of the player's bullet list: short add, move and remove animations so that
 * bullets shot every 600–1000 ms finish moving before the next one arrives.
 */
class VLiveItemAnimator : DefaultItemAnimator() {
    init {
        addDuration = 200
        moveDuration = 200
        removeDuration = 120
        changeDuration = 0
    }
}
