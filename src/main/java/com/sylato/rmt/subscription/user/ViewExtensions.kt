/*
 * Extension helpers that change a View's layout params, padding, visibility check and scroll
 * behaviour in place. Each works on the receiver alone, except setScrollListener, which keeps a
 * shared ScrollChangeDispatcher in a view tag so that several callers can register scroll
 * listeners.
 */
package com.sylato.rmt.subscription.user

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.sylato.rmt.R
import com.sylato.rmt.extensions.logInfo

fun View.setFullSpan(fullSpan: Boolean) {
    (layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.run {
        isFullSpan = fullSpan
    }
}

/**
 * view 完全可见
 */
fun View.isFullyVisible(): Boolean {
    // This compares the clipped on-screen rectangle with the view's full size. For example, a
    // 100px-tall view with 40px cut off gives 60 against 100, so the result is false.
    val bounds = Rect()
    getGlobalVisibleRect(bounds)
    return bounds.height() == height && bounds.width() == width
}

fun View.setHeight(height: Int) {
    val lp = layoutParams
    // layoutParams must already be set here. Assigning the params back makes the view pick up the
    // new height.
    lp.height = height
    layoutParams = lp
}

/**
 * 设置 bottom padding
 */
fun View.setBottomPadding(bottomPadding: Int) {
    setPaddingRelative(paddingStart, paddingTop, paddingEnd, bottomPadding)
}

/**
 * 设置 TopMargin
 */
fun View.setTopMargin(topMargin: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.run {
        // Views whose params are not margin params are left unchanged.
        this.topMargin = topMargin
        layoutParams = this
    }
}

/**
 * 关闭 ViewPager2 内部 RecyclerView 的过度滚动效果
 */
fun ViewPager2.disableOverScroll() {
    // Any exception while walking the children is swallowed, and only direct RecyclerView children
    // are changed.
    runCatching {
        logInfo("ViewPager2.setOverScrollNever childCount:$childCount")
        for (i in 0 until childCount) {
            val recyclerView = getChildAt(i)
            if (recyclerView is RecyclerView) {
                recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
            }
        }
    }
}

/**
 * 通过 tag 中保存的分发器支持多个滚动监听
 */
fun View.setScrollListener(listener: View.OnScrollChangeListener) {
    val tag = R.id.tagOnScrollChangeListener
    // The first call creates the dispatcher, stores it under the tag and installs it as the view's
    // single scroll listener. Later calls find it in the tag and only add to it.
    val dispatcher = getTag(tag) as? ScrollChangeDispatcher
    dispatcher?.run {
        addListener(listener)
    } ?: run {
        ScrollChangeDispatcher().also {
            setTag(tag, it)
            setOnScrollChangeListener(it)
            it.addListener(listener)
        }
    }
}
