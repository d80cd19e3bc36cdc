/*
 * TextView base class whose three constructors all run the same setup: simple line breaking on API
 * 23 and newer, then the normal font from the shared font manager.
 */
package com.sylato.rmt.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.Layout
import android.util.AttributeSet
import android.widget.TextView
import com.sylato.rmt.utils.SYLATOFontManager

@SuppressLint("AppCompatCustomView")
open class BaseTextView : TextView {
    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    private fun init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            breakStrategy = Layout.BREAK_STRATEGY_SIMPLE
        }
        initTypeface()
    }

    /**
     * Subclasses may override this to choose another typeface. Because it is called from the
     * constructor, an override runs before the subclass's own property initializers.
     */
    protected open fun initTypeface() {
        typeface = SYLATOFontManager.getInstance(context).normalFont
        invalidate()
    }

}
