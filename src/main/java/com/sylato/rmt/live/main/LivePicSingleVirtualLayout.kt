/*
 * Subclasses ConstraintLayout's VirtualLayout, forwarding the constructor arguments and adding no
 * layout behaviour of its own.
 */
package com.sylato.rmt.live.main

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.VirtualLayout

class LivePicSingleVirtualLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : VirtualLayout(context, attributeSet, defStyle) {
}
