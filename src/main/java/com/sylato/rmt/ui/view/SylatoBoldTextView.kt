package com.sylato.rmt.ui.view

import android.content.Context
import android.util.AttributeSet
import com.sylato.rmt.utils.SYLATOFontManager

class SylatoBoldTextView : SylatoTextView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Called on each attach by SylatoTextView. It swaps in the bold font and redraws.
     */
    override fun initTypeface() {
        typeface = SYLATOFontManager.getInstance(context).boldFont
        invalidate()
    }
}
