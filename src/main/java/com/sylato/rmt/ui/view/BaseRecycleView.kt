/*
 * RecyclerView with over-scroll effects, scroll bars and item animations turned off. It adds a
 * switch that blocks user touch: while isUserInputEnabled is false, both touch hooks return false
 * and the event passes on.
 */
package com.sylato.rmt.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseRecycleView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = -1
) : RecyclerView(context, attrs, defStyleAttr) {

    var isUserInputEnabled = true

    init {
        overScrollMode = View.OVER_SCROLL_NEVER
        isHorizontalScrollBarEnabled = false
        isVerticalScrollBarEnabled = false
        itemAnimator = null
        isUserInputEnabled = true
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // The && short-circuits, so when input is disabled super never sees the event and its
        // scroll state is not updated.
        return isUserInputEnabled && super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return isUserInputEnabled && super.onTouchEvent(event)
    }
}
