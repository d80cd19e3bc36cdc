/*
 * A text view that calls initTypeface on every window attach, so subclasses such as
 * SylatoBoldTextView can apply their font each time.
 */
package com.sylato.rmt.ui.view

import android.content.Context
import android.util.AttributeSet

open class SylatoTextView : BaseTextView {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initTypeface()
    }
}
