/*
 * Gives a TouchInterceptor the touch events of this FrameLayout, which holds a RecyclerView. On
 * attach it picks the first direct RecyclerView child and attaches the interceptor, passing this
 * host for both arguments; on detach it drops both. Every intercepted touch event is shown to the
 * interceptor first, while the intercept result still comes from FrameLayout.
 */
package sylato.banner

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Hosts a child [RecyclerView] and reports its scrolling orientation to the touch interceptor,
 * which inspects touch events before they are intercepted.
 */
class NestedScrollableHost : FrameLayout, TouchInterceptor.OrientationCallback {
    /**
     * Looked up only on attach, so a RecyclerView added later is found only on the next attach.
     */
    private var recyclerView: RecyclerView? = null
    private val scrollHelper: TouchInterceptor

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context, attrs, defStyleAttr
    ) {
        scrollHelper = TouchInterceptor(context)
    }

    /**
     * Only direct children are checked, and the first RecyclerView found wins.
     */
    private fun findRecyclerView(): RecyclerView? {
        val count = this.childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (child is RecyclerView) return child
        }
        return null
    }

    override fun getScrollableViewOrientation(): Int {
        val layoutManager = recyclerView?.layoutManager
        // Falls back to 1 when there is no RecyclerView, or when its layout manager is none of the
        // listed types.
        return when (layoutManager) {
            is LinearLayoutManager -> layoutManager.orientation
            is StaggeredGridLayoutManager -> layoutManager.orientation
            is GridLayoutManager -> layoutManager.orientation
            else -> 1
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        recyclerView = findRecyclerView()
        scrollHelper.attach(this, this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        recyclerView = null
        scrollHelper.detach()
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // The interceptor's result is ignored; the decision to intercept is left to FrameLayout.
        scrollHelper.onInterceptTouchEvent(e)
        return super.onInterceptTouchEvent(e)
    }
}
