/*
 * Pins a WebView's vertical scroll while a full-screen custom view is shown. onShowCustomView
 * records scrollY and disables scrolling, and each later scroll change snaps the page back to the
 * recorded Y. onHideCustomView re-enables scrolling after a delay and removes the scroll listener.
 */
package com.sylato.rmt.webkit

import android.view.View
import android.webkit.WebView
import com.sylato.rmt.extensions.logInfo

/**
 * 在全屏自定义视图显示期间锁定 WebView 的纵向滚动位置
 */
class FixWebShiftHelper(private val mTargetWebView: WebView) : View.OnScrollChangeListener {
    companion object {
        /**
         * Sentinel meaning that no scroll position has been recorded.
         */
        const val INVALID = Int.MIN_VALUE
    }
    private var mScrollYBeforeUnable: Int = INVALID
    private var mCanScrollY: Boolean = true

    init {
        mTargetWebView.setOnScrollChangeListener(this)
    }

    fun onHideCustomView() {
        // 全屏下的webView消失500毫秒后重置一下当前web的滚动能力
        mTargetWebView.run {
            // Half a second later the flag and the recorded position are reset and the listener is
            // detached.
            postDelayed({
                mCanScrollY = true
                mScrollYBeforeUnable = INVALID
                setOnScrollChangeListener(null)
            }, 500)
        }
    }

    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (mScrollYBeforeUnable != INVALID && !mCanScrollY) {
            logInfo("in CustomView WebView unable scrollY --> oldScrollY: $oldScrollY mScrollYBeforeUnable:$mScrollYBeforeUnable")
            // If the recorded value is 300 and the page scrolls to 520, the page is scrolled back
            // to 300 and keeps its horizontal position.
            mTargetWebView.scrollTo(scrollX, mScrollYBeforeUnable)
        }
    }

    fun onShowCustomView() {
        mCanScrollY = false
        mScrollYBeforeUnable = mTargetWebView.scrollY
    }
}
