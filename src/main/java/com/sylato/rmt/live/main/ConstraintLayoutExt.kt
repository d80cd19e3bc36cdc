package com.sylato.rmt.live.main

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Does nothing unless the view already has ConstraintLayout.LayoutParams.
 */
inline fun View.modifyLayoutParams(crossinline block: ConstraintLayout.LayoutParams.() -> Unit){
    (layoutParams as? ConstraintLayout.LayoutParams)?.run {
        block()
        // Reassigning makes the view request a new layout so the block's edits apply.
        layoutParams = this
    }
}
