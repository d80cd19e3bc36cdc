/*
 * Wraps an AppBaseWebView child and decides whether the web content or the enclosing containers,
 * such as a ViewPager2, get a touch. On attach it caches the first web view child and the nearest
 * ViewPager2 ancestor; on detach it drops both. Each intercepted touch goes to the web view's
 * webTouchAreaDelegate, and that result decides whether the parents are disabled. Scroll queries
 * are forwarded to the web view.
 */
package com.sylato.rmt.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.sylato.rmt.webkit.AppBaseWebView
import sylato.banner.TouchInterceptor

class TouchAbleWebLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
        TouchInterceptor.OrientationCallback {
    private var mHost: AppBaseWebView? = null
    private var parentViewPager: ViewPager2? = null
    /**
     * Only direct children are checked, and only at attach time.
     */
    private fun findHost(): AppBaseWebView? {
        var view: AppBaseWebView?
        for (i in 0 until childCount) {
            view = getChildAt(i) as? AppBaseWebView
            if (view != null) return view
        }
        return null
    }

    private fun getParentViewPager(): ViewPager2? {
        var view: View? = parent as? View
        // Walks up the parent chain until it finds a ViewPager2 or runs out of View parents.
        while (view != null && view !is androidx.viewpager2.widget.ViewPager2) {
            view = view.parent as? View
        }
        return view as? androidx.viewpager2.widget.ViewPager2
    }

    /**
     * True disables the parent and the pager and stops the parent from intercepting; false turns
     * both back on.
     */
    private fun interceptTouchEvent(isIntercept: Boolean) {
        (parent as? ViewGroup)?.isEnabled = !isIntercept
        parent?.requestDisallowInterceptTouchEvent(isIntercept)
        parentViewPager?.run { isEnabled = !isIntercept }
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        // Reports false when no web view child was found.
        return mHost?.canScrollHorizontally(direction) ?: false
    }

    override fun canScrollVertically(direction: Int): Boolean {
        return mHost?.canScrollVertically(direction) ?: false
    }

    /**
     * Reports vertical for TouchInterceptor, whatever the web content does.
     */
    override fun getScrollableViewOrientation(): Int = ViewPager2.ORIENTATION_VERTICAL
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mHost = findHost()
        parentViewPager = getParentViewPager()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mHost = null
        parentViewPager = null
    }

    constructor(context: Context) : this(context, null)


    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        mHost?.let {
            val webTouchAreaDelegate = it.webTouchAreaDelegate
            webTouchAreaDelegate?.run {
                // A true result from the delegate means the web area wants this touch, so the
                // parents are blocked.
                interceptTouchEvent(dispatchTouchEvent(event))
            }
        }
        // The layout keeps the default result, so it does not take the event from its child
        // itself.
        return super.onInterceptTouchEvent(event)
    }
}
