/*
 * Adds a configurable end inset to the tab strip of a TabLayout. The inset is read from the
 * tabContentEnd attribute and applied as end padding on the first child, which must be a
 * LinearLayout. It also asks its parent not to intercept touches whenever the tabs can scroll
 * sideways.
 */
package com.sylato.rmt.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.google.android.material.tabs.TabLayout
import com.sylato.rmt.R
import kotlin.math.max

class AppTabLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {
    /**
     * The setter applies the padding at once, so the assignment in init takes effect without a
     * separate call.
     */
    private var contentInsetEnd: Int = 0
        set(value) {
            field = value
            setTabContentEndInternal(contentInsetEnd)
        }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.AppTabLayout).apply {
            contentInsetEnd = getDimensionPixelSize(R.styleable.AppTabLayout_tabContentEnd, contentInsetEnd)
            recycle()
        }
    }

    private fun setTabContentEndInternal(contentInsetEnd: Int) {
        val view = getChildAt(0)
        if (view !is LinearLayout) {
            return
        }
        // Fixed mode gets no inset. Other modes subtract the layout's own end padding and floor
        // the result at zero, so inset 24 with padding 8 gives 16, and inset 6 with padding 8
        // gives 0.
        val fixRight = if (tabMode == MODE_SCROLLABLE || tabMode == MODE_AUTO) {
            max(0, contentInsetEnd - paddingEnd)
        } else {
            0
        }
        ViewCompat.setPaddingRelative(view, view.getPaddingStart(), 0, fixRight, 0)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        parent.run {
            // This runs before every dispatch, so a strip that cannot scroll either way lets the
            // parent intercept again.
            requestDisallowInterceptTouchEvent(canScrollHorizontally(-1) || canScrollHorizontally(1))
        }
        return super.dispatchTouchEvent(ev)
    }
}
