/*
 * Wraps a list row's content view in a FrameLayout that watches its touches. Every event is fed to
 * a GestureDetector before normal dispatch. A long press calls the long-click callback in any
 * mode, and a tap calls the select-state callback only while adapter.selectionMode is 2.
 */
package sylato.support.adapter.multiselect.viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import sylato.support.adapter.MultiSelectAdapter

/**
 * Row of a multi-select list: a long press selects the row; while the list is selecting (mode 2)
 * a tap toggles the row and does not reach the row's own views.
 */
internal class SelectableItemView(
    context: Context,
    private val adapter: MultiSelectAdapter,
    content: View
) : FrameLayout(context) {

    private var longClickCallback: (() -> Unit)? = null
    private var selectStateClickCallback: (() -> Unit)? = null

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onLongPress(e: MotionEvent) {
            longClickCallback?.invoke()
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            if (adapter.selectionMode != 2) return false
            selectStateClickCallback?.invoke()
            return true
        }
    })

    init {
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun setLongClickCallback(callback: () -> Unit) {
        longClickCallback = callback
    }

    fun setSelectStateClickCallback(callback: () -> Unit) {
        selectStateClickCallback = callback
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * In selectionMode 2 the wrapper intercepts from the first event, so the content's own views
     * get no part of the gesture.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = adapter.selectionMode == 2

    /**
     * Consuming every event keeps the rest of the gesture coming to this view after the down,
     * which the detector needs in order to see the up of a tap.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = true
}
